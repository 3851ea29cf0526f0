/*
 * Builds one HTTP request from settings gathered by chained setters, runs it through a
 * SimpleUrlConnector and reports the outcome through a caller-supplied CallBackReturnResult.
 * request() first checks LibConfig, then creates a connector, either held on this object or in the
 * shared WebUtilsVer2Bundle slot, and links its callbacks to the caller's. When the connector
 * calls doInBackground, the caller's ready() may swap in new headers, parameters or upload lists
 * through an ExchangeParameter. performRequest() then encodes the body as form data, JSON, SOAP
 * XML or multipart, connects, optionally sends and harvests cookies, and reads the reply or saves
 * it to a file. The callback must be set before request(), because the busy, error and bridge
 * paths all call it.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * All request settings live in mutable fields that only the constructor resets, so an instance
 * reused for a second call keeps every flag, array and URL change left by the first.
 */
public class WebUtilsVer2 {

    private final String logTag = "[WebUtilsVer2]";
    /**
     * Used only when enableNewInstanceConnector was chosen; request() checks its isRunning() to
     * decide whether to refuse, then replaces it with a fresh connector on every accepted call.
     */
    public SimpleUrlConnector mSimpleUrlConnectorNewInstance;
    /**
     * Selects between the connector on this instance and the static
     * WebUtilsVer2Bundle.mSimpleUrlConnector, which every instance without this flag shares.
     */
    private boolean useNewInstance = false;

    /**
     * Dereferenced by notifyError, the busy path and every bridge method, so it must be set
     * through setOnCallBackReturnResult before request() runs.
     */
    private CallBackReturnResult callback = null;
    private Context context = null;
    /**
     * When non-empty and cookies are enabled, it is sent verbatim as the Cookie header in place of
     * the WebUtilsCookieSet value, and it also stops response cookies from being harvested unless
     * autoChangeCookie is true.
     */
    private String directCookie = "";
    private String userAgent = "";
    private String requestComment = "";
    private String requestUrl = "";
    private String downloadFileName = "";
    private String downloadPath = "";
    private String loadingAlertComment = "";
    /**
     * Parallel arrays paired by index; each loop indexes the value array with the key index, so
     * the value array must be at least as long as the key array.
     */
    private String[] headerKeys = null;
    private String[] headerValues = null;
    /**
     * Same index pairing as the header arrays; an entry whose key or value is null is left out of
     * every body format.
     */
    private String[] parameterKeys = null;
    private String[] parameterValues = null;
    /**
     * Three arrays read at the same index: form field name, file name sent to the server, and the
     * local file path. A file is sent only when all three are non-empty.
     */
    private String[] uploadKeys = null;
    private String[] uploadNames = null;
    private String[] uploadPaths = null;
    /**
     * Never sent to the server; passed unchanged to the caller's init, ready and complete so the
     * caller can tell which request a result belongs to.
     */
    private String[] returnParameters = null;

    /**
     * Chooses the POST branch in performRequest; multipart sets it to true whatever was
     * configured.
     */
    private boolean isPost = false;
    private boolean useCookie = false;
    private boolean printLog = false;
    private boolean printLogDetail = false;
    private boolean multipart = false;
    /**
     * Both download flags lead to identical save steps; if both are set, the localStorageDir
     * branch is checked first and runs.
     */
    private boolean localDataDir = false;
    private boolean localStorageDir = false;
    private boolean fileDownload = false;
    private boolean loadingAlert = false;
    private boolean loadingAlertCustomOption = false;
    private boolean loadingAlertBackKeyCancel = false;
    /**
     * Lets request() start a new connector while the previous one still reports isRunning(), and
     * is passed on to open().
     */
    private boolean forceExecute = false;
    private boolean exitWaitSynchronization = false;
    /**
     * When true, cookies from the response replace the stored ones even if a stored cookie or a
     * direct cookie exists.
     */
    private boolean autoChangeCookie = false;
    /**
     * Forwarded unchanged to setOptionFinishWaitTime; this class does not use it otherwise.
     */
    private int finishWaitTime = 800;
    /**
     * Passed to setConnectTimeout, which takes milliseconds, so the default allows 5 seconds to
     * connect.
     */
    private int connectTimeout = 5000;
    private boolean jsonContentType = false;
    private boolean fileUploadExtFilter = false;
    private boolean xmlSoapContentType = false;
    private boolean xmlSoapReturnJsonConverter = false;
    /**
     * The SOAP pieces below are rebuilt on every SOAP call, so only the namespace and command key
     * need to be set from outside.
     */
    private String soapXmlns = "";
    private String soapCommandKey = "";
    private String soapEnvelopeHeader = "";
    private String soapBody = "";
    private String soapFooter = "";
    /**
     * Replaced on every doInBackground run by whatever the caller's ready() returns; any non-null
     * array inside overrides the matching field before encoding.
     */
    private ExchangeParameter exchangeParameter = null;

    /**
     * resetFields must run first because it nulls context; assigning context afterwards keeps the
     * value passed in.
     */
    public WebUtilsVer2(Context context) {
        resetFields();

        // request() throws unless LibConfig.getIntance() is non-null and not rejecting, so the
        // create call below is needed before any request can run.
        this.context = context;
        //APIKEY(사이트&추가라이브러리사용연동키) 없는상태 또는 사용권한박탈사이트 예외처리 및 Config 정보 유지용
        LibConfig.create(context);
    }

    /**
     * Produces three Korean labelled lines: code, server message and a description picked by exact
     * string match on the code. For example "404" with "Not Found" gives the not-found
     * description; a code missing from the chain, such as "201", falls through to "알 수 없는 에러".
     */
    private static String responseCodeToString(String responseMsg, String responseCd) {
        String responseCodeMsg = "코드값 : " + responseCd + "\n메세지 : " + responseMsg + "\n설명 : " +
                //Informational
                (
                        (responseCd.equals("100")) ? "Continue" : (responseCd.equals("101")) ? "Switching Protocols" :
                                //success
                                (responseCd.equals("200")) ? "정상" : (responseCd.equals("202")) ? "서버가 클라이언트의 명령을 받음" :
                                (responseCd.equals("203")) ? "서버가 클라이언트 요구 중 일부만 전송함" : (responseCd.equals("204")) ? "클라이언트 요구를 처리했으나 전송할 데이터가 없음" :
                                                (responseCd.equals("205")) ? "Reset Content" : (responseCd.equals("206")) ? "Partial Content" :
                                                        //Redirection
                                                        (responseCd.equals("300")) ? "최근에 옮겨진 데이터를 요청함" : (responseCd.equals("301")) ? "요구한 데이터를 변경된 임시 URL에서 찾음" :
                                                                (responseCd.equals("302")) ? "요구한 데이터가 변경된 URL에 있음" : (responseCd.equals("303")) ? "요구한 데이터를 변경하지 않았기 때문에 문제가 있음" :
                                                                        (responseCd.equals("304")) ? "Not modified" : (responseCd.equals("305")) ? "Use Proxy" :
                                                                                //Client-Error
                                                                                (responseCd.equals("400")) ? "요청 실패 - 문법상 오류가 있어서 서버가 요청 사항을 이해하지 못함." : (responseCd.equals("401.1")) ? "권한 없음 - 접속 실패, 이 에러는 서버에 로그온 하려는 요청 사항이 서버에 들어있는 권한과 비교했을 시 맞지 않을 경우 발생. 이 경우, 요청한 자원에 접근할 수 있는 권한을 부여받기 위해서 서버 운영자에게 요청해야 함." : (responseCd.equals("401.2")) ? "권한 없음 - 서버 설정으로 인한 접속 실패, 이 에러는 서버에 로그온 하려는 요청사항이 서버에 들어있는 권한과 비교했을 때 맞지 않을 경우 발생. 이것은 일반적으로 적절한 www-authenticate head field를 전송하지 않아서 발생함." : (responseCd.equals("402.3")) ? "권한 없음 - 자원에 대한 ACL에 기인한 권한 없음. 이 에러는 클라이언트가 특정 자원에 접근할 수 없을 때 발생. 이 자원은 페이지가 될 수도 있고, 클라이언트의 주소 입력란에 명기된 파일일 수도 있다. 또한, 클라이언트가 해당 주소로 접속할 때 이용되는 또 다른 파일일 수도 있다. 접근할 전체 주소를 다시 확인해 보고 웹 서버 운영자에게 여러분이 자원에 접근할 권한이 있는지를 확인한다." : (responseCd.equals("401.4")) ? "권한 없음 - 필터에 의한 권한 부여 실패. 이 에러는 웹 서버가 서버에 접속하는 사용자들을 확인하기 위해 설치한 필터 프로그램이 있음을 의미함. 서버에 접속하는데 이용되는 인증 과정이 이런 필터 프로그램에 의해 거부된 것임" : (responseCd.equals("404.5")) ? "권한 없음 - ISA PI/CGI 어플리케이션에 의한 권한 부여 실패. 이 에러는 이용하려는 웹 서버의 어드레스에 ISA PI나 CGI 프로그램이 설치되어 있어 사용자의 권한을 검증함. 서버에 접속하는데 이용되는 인증 과정이 이 프로그램에 의해 거부됨." : (responseCd.equals("402")) ? "예약됨" :
                                                                                                (responseCd.equals("403.1")) ? "수행 접근 금지. 이 에러는 CGI나 ISA-PI, 혹은 수행시키지 못하도록 되어 있는 디렉터리 내의 실행 파일을 수행시키려고 했을 때 발생함." : (responseCd.equals("403.2")) ? "읽기 접근 금지. 이 에러는 브라우저가 접근한 디렉터리에 가용한 디폴트 페이지가 없을 경우에 발생함." : (responseCd.equals("403.4")) ? "SSL 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생." : (responseCd.equals("403.5")) ? "SSL 128이 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생. 브라우저가 128비트의 SSL을 지원하는지를 확인해야 함." : (responseCd.equals("403.6")) ? "IP 주소 거부됨. 이 에러는 서버가 사이트에 접근이 허용되지 않은 IP주소로 사용자가 접근하려 했을 때 발생함." : (responseCd.equals("403.7")) ? "클라이언트 확인 필요. 이 에러는 접근하려는 자원이 서버가 인식하기 위해서 브라우저에게 클라이언트 SSL을 요청하는 경우 발생함. 자원을 이용할 수 있는 사용자임을 입증하는데 사용됨." : (responseCd.equals("403.8")) ? "사이트 접근 거부. 이 에러는 웹 서버가 요청사항을 수행하고 있지 않거나, 해당 사이트에 접근하는 것을 허락하지 않았을 경우에 발생함." : (responseCd.equals("403.9")) ? "연결된 사용자수 과다. 이 에러는 웹 서버가 busy한 상태에 있어서 요청을 수행할 수 없을 경우에 발생함." : (responseCd.equals("403.10")) ? "설정이 확실하지 않음. 이 에러는 웹 서버의 설정 부분에 문제가 있을 경우 발생함." : (responseCd.equals("403.11")) ? "패스워드 변경. 이 에러는 사용자 인증 단계에서 잘못된 패스워드를 입력했을 경우 발생함." : (responseCd.equals("403.12")) ? "Mapper 접근 금지. 이 에러는 클라이언트 인증용 맵(map)이 해당 웹 사이트에 접근하는 것을 거부할 경우에 발생." :
                                                                                                                        (responseCd.equals("404")) ? "해당 문서를 찾을 수 없습니다. url 경로를 확인 해주세요." : (responseCd.equals("405")) ? "메소드 허용 안 됨 - 이 에러는 Request 라인에 명시된 메소드를 수행하기 위한 해당 자원의 이용이 허용되지 않았을 경우에 발생함." : (responseCd.equals("406")) ? "받아들일 수 없음 - 이 에러는 요청 사항에 필요한 자원은 요청 사항으로 전달된 Accept header에 따라 Not Acceptable 내용을 가진 사항이 있을 경우에 발생함." : (responseCd.equals("407")) ? "Proxy 인증이 필요함 - 이 에러는 해당 요청이 수행되도록 proxy 서버에게 인증을 받아야 할 경우에 발생함." : (responseCd.equals("408")) ? "요청 시간이 지남" : (responseCd.equals("409")) ? "Conflict" : (responseCd.equals("410")) ? "영구적으로 사용할 수 없음." : (responseCd.equals("411")) ? "Length Required" : (responseCd.equals("412")) ? "선결조건 실패 - 이 에러는 Request-header filed에 하나 이상에 선결 조건에 대한 값이 서버에서의 테스트 결과 false로 나왔을 경우에 발생" : (responseCd.equals("413")) ? "Request entity too large" : (responseCd.equals("414")) ? "요청한 URI가 너무 김 - 이 에러는 요청한 URI의 길이가 너무 길어서 서버가 요청 사항의 이행을 거부했을 경우 발생" : (responseCd.equals("415")) ? "Unsupported media type" :
                                                                                                                                        //Server-Error
                                                                                                                                        (responseCd.equals("500")) ? "(서버 내부 오류) 웹 서버가 요청사항을 수행 할 수 없습니다. " : (responseCd.equals("501")) ? "적용 안 됨 - 이 에러는 웹 서버가 요청사항을 수행하는데 필요한 기능을 지원하지 않는 경우에 발생" : (responseCd.equals("502")) ? "게이트웨이 상태 나쁨 - 이 에러는 게이트웨이 상태가 나쁘거나 서버의 과부하 상태일 때 발생한다." : (responseCd.equals("503")) ? "서비스 불가능 - 이 에러는 서비스가 현재 멈춘 상태 또는 현재 일시적인 과부하 또는 관리 상황일 때 발생될 수 있다." : (responseCd.equals("504")) ? "Gateway timeout" : (responseCd.equals("505")) ? "HTTP Version Not Supported" : "알 수 없는 에러"
            )
            ;

        return responseCodeMsg;
    }

    /**
     * Restores every option to its default, but leaves callback and exchangeParameter as they are;
     * context is nulled here, which is why the constructor sets it only after this call.
     */
    private void resetFields() {
        context = null;
        directCookie = "";
        userAgent = "";
        requestComment = "";
        requestUrl = "";
        downloadFileName = "";
        downloadPath = "";
        headerKeys = null;
        headerValues = null;
        parameterKeys = null;
        parameterValues = null;
        uploadKeys = null;
        uploadNames = null;
        uploadPaths = null;

        isPost = false;
        useCookie = false;
        printLog = false;
        printLogDetail = false;
        multipart = false;
        localDataDir = false;
        localStorageDir = false;

        fileDownload = false;
        loadingAlertComment = "";
        loadingAlert = false;
        loadingAlertCustomOption = false;
        loadingAlertBackKeyCancel = false;
        forceExecute = false;
        exitWaitSynchronization = false;
        finishWaitTime = 800;
        connectTimeout = 5000;
        returnParameters = null;
        useNewInstance = false;
        autoChangeCookie = false;
        jsonContentType = false;
        fileUploadExtFilter = false;
        xmlSoapContentType = false;
        xmlSoapReturnJsonConverter = false;
        soapXmlns = "";
        soapCommandKey = "";
        soapEnvelopeHeader = "";
        soapBody = "";
        soapFooter = "";
    }

    /**
     * Tries to run the caller's error() on the UI thread by casting context to Activity; if the
     * cast fails or context is null, the thrown exception is caught and error() runs on the
     * current thread instead.
     */
    private void notifyError(final int error, final String message) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.error(error, message);
                }
            });
        } catch (Exception e) {
            callback.error(error, message);
        }
    }

    /**
     * Returns null after reporting error 804 when the URL is empty; otherwise returns {Integer
     * status, description text, body text, RETURN_JSON_TYPE or null}. I/O and setup exceptions are
     * not caught here and reach doInBackground, which reports them as 802.
     */
    private Object[] performRequest() throws Exception {
        Object[] result = null;
        if (requestUrl != null && requestUrl.length() != 0) {

            HttpURLConnection conn = null;

            // Collects the multipart field log and the download trace; it is only printed, never
            // sent.
            StringBuffer printParam = new StringBuffer();
            // The encoded body for non-multipart calls: written to the stream for POST, appended
            // to the URL for GET, and left empty for multipart.
            String param = "";
            String responseMsg = "";
            String resultstr = "";
            int responseCd = 0;
            String resultCdMsg = "";

            // Only arrays the caller filled in replace the current fields, and they overwrite the
            // fields themselves, so later requests on this instance keep the replaced values.
            if (exchangeParameter != null) {
                if (printLog) {
                    Log.d(logTag, "대체 가능한 파라미터가 존재합니다.");
                }

                if (exchangeParameter.mHeadersKey != null) {
                    headerKeys = exchangeParameter.mHeadersKey;
                    if (printLog) {
                        Log.d(logTag, "> HeadersKey 값을 대체함 ");
                    }
                }
                if (exchangeParameter.mHeadersValue != null) {
                    headerValues = exchangeParameter.mHeadersValue;
                    if (printLog) {
                        Log.d(logTag, "> HeadersValue 값을 대체함 ");
                    }
                }
                if (exchangeParameter.mParametersKey != null) {
                    parameterKeys = exchangeParameter.mParametersKey;
                    if (printLog) {
                        Log.d(logTag, "> ParametersKey 값을 대체함 ");
                    }
                }
                if (exchangeParameter.mParametersValue != null) {
                    parameterValues = exchangeParameter.mParametersValue;
                    if (printLog) {
                        Log.d(logTag, "> ParametersValue 값을 대체함 ");
                    }
                }
                if (exchangeParameter.mUploadfileParametersKey != null) {
                    uploadKeys = exchangeParameter.mUploadfileParametersKey;
                    if (printLog) {
                        Log.d(logTag, "> UploadfileParametersKey 값을 대체함 ");
                    }
                }
                if (exchangeParameter.mUploadfileParametersName != null) {
                    uploadNames = exchangeParameter.mUploadfileParametersName;
                    if (printLog) {
                        Log.d(logTag, "> UploadfileParametersName 값을 대체함 ");
                    }
                }
                if (exchangeParameter.mUploadfileParametersFullPath != null) {
                    uploadPaths = exchangeParameter.mUploadfileParametersFullPath;
                    if (printLog) {
                        Log.d(logTag, "> UploadfileParametersFullPath 값을 대체함 ");
                    }
                }

            }

            //MultiPart request ( 공식 멀티파트 핸들러 - 파일업로드)
            if (multipart) {
                // Multipart builds no param string; its parts are streamed straight to the
                // connection later, and POST is forced because the GET branch never opens an
                // output stream.
                Log.d(logTag, "[ Content-Type ] multipart/form-data ");
                isPost = true;//강제로 POST 로 셋팅
            } else {
                //파라미터합치기
                if (jsonContentType) {
                    //application/json
                    Log.e(logTag, "[ 호출 선처리 ] enableParameterContentTypeJson을 사용할 때 한글인 경우는 URLEncoder.encode(\"한글값\",\"utf-8\") 처리를 한 뒤 JSON 값에 넣으세요. ");
                    // Each value is tried as a JSON object, then as a JSON array, and kept as a
                    // plain string only if both fail. For example "{\"a\":1}" nests an object,
                    // "[1,2]" nests an array, and "abc" becomes the string "abc".
                    JSONObject jsonObj = new JSONObject();
                    if (parameterKeys != null) {
                        for (int i = 0; i < parameterKeys.length; i++) {
                            if ((parameterKeys[i] != null && parameterKeys.length != 0) && parameterValues[i] != null) {
                                boolean isJsonObjectFail = false;
                                boolean isJsonArrayFail = false;
                                try {
                                    jsonObj.put(parameterKeys[i], new JSONObject(parameterValues[i]));
                                    Log.d(logTag, "[ 호출 선처리 ] " + parameterKeys[i] + " : 값이 JSONObject 타입");
                                } catch (Exception j) {
                                    isJsonObjectFail = true;
                                }
                                try {
                                    jsonObj.put(parameterKeys[i], new JSONArray(parameterValues[i]));
                                    Log.d(logTag, "[ 호출 선처리 ] " + parameterKeys[i] + " : 값이 JSONArray 타입");
                                } catch (Exception j) {
                                    isJsonArrayFail = true;
                                }
                                if (isJsonObjectFail && isJsonArrayFail) {
                                    Log.d(logTag, "[ 호출 선처리 ] " + parameterKeys[i] + " : 값이 Json 타입이 아니므로 string 형태로 적용 ");
                                    jsonObj.put(parameterKeys[i], parameterValues[i]);
                                }
                            }
                        }
                    }
                    // Gives a single JSON object such as {"id":"u1","list":[1,2]}, which becomes
                    // the whole POST body or the GET query text.
                    param = jsonObj.toString(); //마지막에 설정
                } else if (xmlSoapContentType) {
                    //SOAP Xml Header
                    //text/xml;
                    Log.e(logTag, "[ 호출 선처리 ] enableParameterContentTypeXmlSOAP를 사용할 때 mXmlSOAPRequestCommandMethodKey를 추가로 선언하여 작성해주세요. ");
                    // Builds a SOAP envelope whose body root is soapCommandKey with the namespace
                    // soapXmlns plus a trailing slash. For example key "GetUser", namespace "ns"
                    // and parameter id=5 give <GetUser xmlns="ns/"><id>5</id></GetUser> inside
                    // soap:Body.
                    soapEnvelopeHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
                    soapEnvelopeHeader += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
                    soapEnvelopeHeader += "<soap:Body>";
                    soapBody = "<" + soapCommandKey + " xmlns=\"" + soapXmlns + "/\">";
                    if (parameterKeys != null) {
                        for (int i = 0; i < parameterKeys.length; i++) {
                            if ((parameterKeys[i] != null && parameterKeys.length != 0) && parameterValues[i] != null) {
                                // TextUtils.htmlEncode escapes characters such as <, > and & so a
                                // value cannot break the XML structure; keys are inserted
                                // unescaped and must already be valid element names.
                                soapBody += "<" + parameterKeys[i] + ">" + TextUtils.htmlEncode(parameterValues[i]) + "</" + parameterKeys[i] + ">";
                            }
                            if (printLogDetail) {
                                Log.d(logTag, "parameter [ \"" + parameterKeys[i] + "\" : \"" + parameterValues[i] + "\" ]");
                            }
                        }
                    }
                    soapBody += "</" + soapCommandKey + ">";
                    soapFooter = "</soap:Body>";
                    soapFooter += "</soap:Envelope>";
                    param = soapEnvelopeHeader + soapBody + soapFooter;
                } else {
                    //application/x-www-form-urlencoded
                    List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
                    if (parameterKeys != null) {
                        for (int i = 0; i < parameterKeys.length; i++) {
                            if ((parameterKeys[i] != null && parameterKeys.length != 0) && parameterValues[i] != null) {
                                urlParameters.add(new BasicNameValuePair(parameterKeys[i], parameterValues[i]));
                            }
                            if (printLogDetail) {
                                Log.d(logTag, "parameter [ \"" + parameterKeys[i] + "\" : \"" + parameterValues[i] + "\" ]");
                            }
                        }
                        param = URLEncodedUtils.format(urlParameters, "utf-8");
                    }
                }

                // Only logs the request; headerStr stays empty for form encoding.
                if (printLog || printLogDetail) {
                    String headerStr = "";
                    if (jsonContentType) {
                        //JSON Header
                        headerStr = "Content-Type: application/json";
                    } else if (xmlSoapContentType) {
                        //SOAP Xml Header
                        headerStr = "Content-Type: text/xml";
                    }
                    Log.d(logTag, "[ 호출 URL설명 ] " + requestComment);
                    Log.d(logTag, "[ 호출 URL ] " + requestUrl);
                    Log.d(logTag, "[ 파라미터 값 ] " + param);
                    Log.d(logTag, "[ 요청 타입 ] " + ((isPost) ? "POST" : "GET") + " , " + headerStr);
                }


            }

            if (isPost) {
                URL obj = new URL(requestUrl);
                boolean isHttps = false;
                if (requestUrl.startsWith("https://")) {
                    //SSL 인증서 HTTPS 프로토콜 로 접속하였을때 플랫폼 기본 인증서 및 호스트명 검증 적용
                    installDefaultTrustManager();
                    conn = (HttpsURLConnection) obj.openConnection();
                    ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                    isHttps = true;
                } else if (!isHttps) {
                    conn = (HttpURLConnection) obj.openConnection();
                }

                //헤더 추가
                if (headerKeys != null) {
                    for (int i = 0; i < headerKeys.length; i++) {
                        if ((headerKeys[i] != null && headerKeys[i].length() != 0) && headerValues[i] != null) {
                            conn.setRequestProperty(headerKeys[i], headerValues[i]);
                        }
                    }
                }

                //쿠키추가
                if (useCookie) {
                    if (directCookie != null && directCookie.length() != 0) {
                        conn.setRequestProperty("Cookie", directCookie);
                        Log.d(logTag, "[ 세션(쿠키) 직접설정 ] ");
                    } else {
                        if (WebUtilsCookieSet.getInstance() == null) {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.");
                            }
                        } else {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] 요청 도메인 : " + WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                            }
                            String directCookieStr = WebUtilsCookieSet.getInstance().getCookieStringLiveData();
                            if (directCookieStr == null || directCookieStr.length() == 0) {
                                if (printLog || printLogDetail) {
                                    Log.d(logTag, "[ 세션(쿠키) 정보 ] 생성 된 쿠키값이 없습니다.");
                                }
                            } else {
                                conn.setRequestProperty("Cookie", directCookieStr);
                                if (printLog || printLogDetail) {
                                    Log.d(logTag, "[ 세션(쿠키) 정보 ] " + directCookieStr);
                                }
                            }
                        }
                    }
                } else {
                    if (printLog || printLogDetail) {
                        Log.d(logTag, "[ 세션(쿠키) 정보 ] 사용안함 ");
                    }
                }


                //User-Agent 추가
                if (userAgent != null && userAgent.length() != 0) {
                    conn.setRequestProperty("User-Agent", userAgent);
                }

                if (multipart) {
                    //MultiPart request ( 공식 멀티파트 핸들러 - 파일업로드)

                    //// Constants
                    final String CRLF = "\r\n";
                    final String TWO_HYPHEN = "--";
                    final String BOUNDARY = "*****";

                    conn.setRequestProperty("Connection", "Keep-Alive"); //소켓을 닫지 않고 기다리기 위해서
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY); //경계선(구분자)를 지정해 준다.

                    //Post 전송
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(connectTimeout);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);//Cache 사용금지
                    conn.connect();

                    DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

                    // In multipart mode each JSON parameter becomes its own part with Content-Type
                    // application/json, using the same object, array, then plain string order as
                    // the non-multipart JSON body.
                    if (jsonContentType) {
                        //application/json
                        Log.e(logTag, "[ 호출 선처리 ] enableParameterContentTypeJson을 사용할 때 한글인 경우는 URLEncoder.encode(\"한글값\",\"utf-8\") 처리를 한 뒤 JSON 값에 넣으세요. ");
                        if (parameterKeys != null) {
                            for (int i = 0; i < parameterKeys.length; i++) {
                                if ((parameterKeys[i] != null && parameterKeys.length != 0) && parameterValues[i] != null) {

                                    boolean isJsonObjectFail = false;
                                    boolean isJsonArrayFail = false;
                                    try {
                                        JSONObject jsonObject = new JSONObject(parameterValues[i]);

                                        ds.writeBytes(CRLF);
                                        ds.writeBytes(TWO_HYPHEN + BOUNDARY + CRLF);
                                        ds.writeBytes("Content-Type: application/json");
                                        ds.writeBytes(CRLF);
                                        ds.writeBytes("Content-Disposition: form-data; name=\"" + parameterKeys[i] + "\"");
                                        ds.writeBytes(CRLF);
                                        ds.writeBytes(CRLF);
                                        // String.getBytes() without a charset uses the platform
                                        // default encoding, unlike the UTF-8 used for plain fields
                                        // below.
                                        ds.write(jsonObject.toString().getBytes());
                                        printParam.append(parameterKeys[i] + ":" + jsonObject + ",");

                                        Log.d(logTag, "[ 호출 선처리 ] " + parameterKeys[i] + " : 값이 JSONObject 타입 ");
                                    } catch (Exception j) {
                                        isJsonObjectFail = true;
                                    }
                                    try {
                                        JSONArray jsonArray = new JSONArray(parameterValues[i]);

                                        ds.writeBytes(CRLF);
                                        ds.writeBytes(TWO_HYPHEN + BOUNDARY + CRLF);
                                        ds.writeBytes("Content-Type: application/json");
                                        ds.writeBytes(CRLF);
                                        ds.writeBytes("Content-Disposition: form-data; name=\"" + parameterKeys[i] + "\"");
                                        ds.writeBytes(CRLF);
                                        ds.writeBytes(CRLF);
                                        ds.write(jsonArray.toString().getBytes());
                                        printParam.append(parameterKeys[i] + ":" + jsonArray.toString() + ",");

                                        Log.d(logTag, "[ 호출 선처리 ] " + parameterKeys[i] + " : 값이 JSONArray 타입 ");
                                    } catch (Exception j) {
                                        isJsonArrayFail = true;
                                    }
                                    if (isJsonObjectFail && isJsonArrayFail) {

                                        ds.writeBytes(CRLF);
                                        ds.writeBytes(TWO_HYPHEN + BOUNDARY + CRLF);
                                        ds.writeBytes("Content-Type: application/json");
                                        ds.writeBytes(CRLF);
                                        ds.writeBytes("Content-Disposition: form-data; name=\"" + parameterKeys[i] + "\"");
                                        ds.writeBytes(CRLF);
                                        ds.writeBytes(CRLF);
                                        ds.write(parameterValues[i].getBytes());
                                        printParam.append(parameterKeys[i] + ":" + parameterValues[i] + ",");

                                        Log.d(logTag, "[ 호출 선처리 ] " + parameterKeys[i] + " : 값이 Json 타입이 아니므로 강제 적용함 ");
                                    }
                                }
                            }
                        }
                    } else if (xmlSoapContentType) {
                        //SOAP Xml Header
                        //text/xml;
                        conn.setRequestProperty("Content-Type", "text/xml");
                    } else if (parameterKeys != null && parameterValues != null) {
                        // Each non-empty key with a non-null value becomes a text part whose data
                        // is the value in UTF-8; the names are written through writeBytes, which
                        // keeps only the low byte of each char.
                        for (int i = 0; i < parameterKeys.length; i++) {
                            if ((parameterKeys[i] != null && parameterKeys[i].length() != 0) && parameterValues[i] != null) {
                                //파일명을 제외한 나머지는 BODY 작업
                                ds.writeBytes(CRLF);
                                ds.writeBytes(TWO_HYPHEN + BOUNDARY + CRLF);
                                ds.writeBytes("Content-Disposition: form-data; name=\"" + parameterKeys[i] + "\"");
                                ds.writeBytes(CRLF);
                                ds.writeBytes(CRLF);
                                ds.write(parameterValues[i].getBytes("utf-8"));
                                printParam.append(parameterKeys[i] + ":" + parameterValues[i] + ",");
                            }
                        }
                    }
                    if (printLog || printLogDetail) {
                        Log.d(logTag, "[ 호출 URL설명 ] " + requestComment);
                        Log.d(logTag, "[ 호출 URL ] " + requestUrl);
                        Log.d(logTag, "[ 파라미터 값 ] " + printParam.toString());
                        Log.d(logTag, "[ 요청 타입 ] POST : MultiPart ");
                    }
                    //파일 추가 부분
                    for (int i = 0; uploadKeys != null && i < uploadKeys.length; i++) {
                        if ((uploadKeys[i] != null && uploadKeys[i].length() != 0)
                                && (uploadNames[i] != null && uploadNames[i].length() != 0)
                                && (uploadPaths[i] != null && uploadPaths[i].length() != 0)) {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[ 파일전송 시작 ] key : " + uploadKeys[i] + " , name : " + uploadNames[i] + " , path : " + uploadPaths[i]);
                            }
                            //파일 읽기
                            File file = new File(uploadPaths[i]);
                            FileInputStream fileInputStream = new FileInputStream(file);

                            //파라미터를 구분하기 위한 경계선
                            ds.writeBytes(CRLF);
                            ds.writeBytes(TWO_HYPHEN + BOUNDARY + CRLF);
                            ds.writeBytes("Content-Disposition: form-data; name=\"" + uploadKeys[i] + "\";filename=\"" + uploadNames[i] + "\"");
                            ds.writeBytes(CRLF);

                            // The extension is the text after the last dot. "a.PNG" gives
                            // "Content-Type: image/png", "s.mp3" gives "audio/mp3", "d.pdf" gives
                            // application/octet-stream, and a name with no dot is taken whole and
                            // usually ends up as octet-stream.
                            if (fileUploadExtFilter) {
                                //Content-Type 부분
                                String selectFileExt = uploadNames[i].substring(uploadNames[i].lastIndexOf(".") + 1);
                                String fileExtStr = "";
                                if (selectFileExt.toUpperCase().equals("WAV") || selectFileExt.toUpperCase().equals("MP3") || selectFileExt.toUpperCase().equals("MP4") || selectFileExt.toUpperCase().equals("MPEG") || selectFileExt.toUpperCase().equals("OGG") || selectFileExt.toUpperCase().equals("MIDI")) {
                                    fileExtStr = "Content-Type: audio/" + selectFileExt.toLowerCase().toString();
                                } else if (selectFileExt.toUpperCase().equals("GIF") || selectFileExt.toUpperCase().equals("PNG") || selectFileExt.toUpperCase().equals("JPEG") || selectFileExt.toUpperCase().equals("JPG") || selectFileExt.toUpperCase().equals("BMP") || selectFileExt.toUpperCase().equals("WEBP")) {
                                    fileExtStr = "Content-Type: image/" + selectFileExt.toLowerCase().toString();
                                } else {
                                    fileExtStr = "Content-Type: application/octet-stream";
                                }
                                ds.writeBytes(fileExtStr);
                                ds.writeBytes(CRLF);
                                ds.writeBytes(CRLF);
                                if (printLog || printLogDetail) {
                                    Log.d(logTag, "[ 첨부파일 확장자별 타입 구분적용 ] 확장자 : " + selectFileExt + " , " + fileExtStr);
                                }
                            } else {
                                String fileExtStr = "Content-Type: application/octet-stream";
                                ds.writeBytes(fileExtStr);
                                ds.writeBytes(CRLF);
                                ds.writeBytes(CRLF);
                            }

                            // Chunk size is min(available(), 1024). For a 2500-byte file the reads
                            // are 1024, 1024 and 452; available() then returns 0, the next read
                            // asks for 0 bytes and returns 0, and the loop ends.
                            if (fileInputStream != null) {
                                int bytesAvailable = fileInputStream.available();            //파일 바이트 전체 크기
                                int maxBufferSize = 1024;                                    //버퍼 최대 사이즈
                                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                int bytesRead = 0;
                                byte[] buffer = new byte[bufferSize];    // 버퍼

                                bytesRead = fileInputStream.read(buffer, 0, bufferSize);    //첫번째 입력

                                try {
                                    while (bytesRead > 0) {                        //버퍼 > 0
                                        new DataOutputStream(conn.getOutputStream()).write(buffer, 0, bufferSize);    // 파일 전송

                                        bytesAvailable = fileInputStream.available();
                                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                                    }
                                } finally {
                                    // The finally block closes the file even if writing to the
                                    // connection throws.
                                    fileInputStream.close();
                                }
                            }

                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[ 파일전송 완료 ] ");
                            }
                        } else {
                            Log.d(logTag, "[ 파일전송 시작 ] 전송할 수 없는 파일입니다. [파일정보] key : " + uploadKeys[i] + " , name : " + uploadNames[i] + " , path : " + uploadPaths[i]);
                        }
                    }
                    //닫기
                    ds.writeBytes(CRLF);
                    ds.writeBytes(TWO_HYPHEN + BOUNDARY + TWO_HYPHEN + CRLF);

                    ds.flush();
                } else {
                    //Post 전송
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(connectTimeout);
                    conn.setUseCaches(false);//Cache 사용금지
                    conn.setDoOutput(true);

                    if (jsonContentType) {
                        //JSON Header
                        conn.setRequestProperty("Content-Type", "application/json");
                    } else if (xmlSoapContentType) {
                        //SOAP Xml Header
                        conn.setRequestProperty("Content-Type", "text/xml");
                    }

                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(param.getBytes("utf-8"));
                    wr.flush();
                    wr.close();
                }

                if (printLog || printLogDetail) {
                    Log.d(logTag, "[ 송신완료 ] ");
                }

            } else {
                //기존 파라미터가 있을경우 URL 캡쳐
                if (!requestUrl.contains("?")) {
                    requestUrl = requestUrl + "?";
                } else if (param.length() != 0 && !requestUrl.endsWith("?") && !requestUrl.endsWith("&")) {
                    param = "&" + param;
                }

                URL obj = new URL(requestUrl + param);
                if (printLog || printLogDetail) {
                    Log.d(logTag, "[ 조합 URL ]" + requestUrl + param);
                }
                if (requestUrl.startsWith("https://")) {
                    //SSL 인증서 HTTPS 프로토콜 로 접속하였을때 플랫폼 기본 인증서 및 호스트명 검증 적용
                    installDefaultTrustManager();
                    conn = (HttpsURLConnection) obj.openConnection();
                    ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                } else {
                    conn = (HttpURLConnection) obj.openConnection();
                }

                //헤더 추가
                if (headerKeys != null) {
                    for (int i = 0; i < headerKeys.length; i++) {
                        if ((headerKeys[i] != null && headerKeys[i].length() != 0) && headerValues[i] != null) {
                            conn.setRequestProperty(headerKeys[i], headerValues[i]);
                        }
                    }
                }

                //User-Agent 추가
                if (userAgent != null && userAgent.length() != 0) {
                    conn.setRequestProperty("User-Agent", userAgent);
                }

                //쿠키추가
                if (useCookie) {
                    if (directCookie != null && directCookie.length() != 0) {
                        conn.setRequestProperty("Cookie", directCookie);
                        Log.d(logTag, "[ 세션(쿠키) 직접설정 ] ");
                    } else {
                        if (WebUtilsCookieSet.getInstance() == null) {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.");
                            }
                        } else {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] 요청 도메인 : " + WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                            }
                            String directCookieStr = WebUtilsCookieSet.getInstance().getCookieStringLiveData();
                            if (directCookieStr == null || directCookieStr.length() == 0) {
                                if (printLog || printLogDetail) {
                                    Log.d(logTag, "[ 세션(쿠키) 정보 ] 생성 된 쿠키값이 없습니다.");
                                }
                            } else {
                                conn.setRequestProperty("Cookie", directCookieStr);
                                if (printLog || printLogDetail) {
                                    Log.d(logTag, "[ 세션(쿠키) 정보 ] " + directCookieStr);
                                }
                            }
                        }
                    }
                } else {
                    if (printLog || printLogDetail) {
                        Log.d(logTag, "[ 세션(쿠키) 정보 ] 사용안함 ");
                    }
                }

                // Set after the caller headers, so it replaces a caller Content-Type: JSON gets
                // application/json and every other GET gets text/plain with UTF-8.
                if (jsonContentType) {
                    //JSON Header
                    conn.setRequestProperty("Content-Type", "application/json");
                } else {
                    //일반 헤더
                    conn.setRequestProperty("content-Type", "text/plain; charset=utf-8");
                }

                // Nothing has been sent yet for GET; HttpURLConnection connects implicitly on the
                // first response call below.
                conn.setConnectTimeout(connectTimeout);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");

                if (printLog || printLogDetail) {
                    Log.d(logTag, "[ 송신완료 ] ");
                }
            }

            // The response calls send the request if it has not gone yet and block until the
            // status line arrives.
            if (conn != null) {
                //응답단계
                responseMsg = conn.getResponseMessage();
                responseCd = conn.getResponseCode();
                resultCdMsg = responseCodeToString(responseMsg, String.valueOf(conn.getResponseCode()));
                if (printLog || printLogDetail) {
                    Log.d(logTag, "[ 호출 상태 ] " + responseMsg + " , " + responseCd);
                }
                // Only status 200 counts as success; any other code, including 201 or 204, takes
                // the error branch below.
                if (responseCd == HttpURLConnection.HTTP_OK) {

                    // In download mode the body is saved to a file, and the result text becomes a
                    // JSON summary of the file instead of the response content.
                    if (fileDownload) {
                        //파일 다운로드
                        JSONObject resultObject = new JSONObject();
                        FileOutputStream output = null;
                        InputStream input = null;
                        try {
                            printParam.append("\n[다운로드][저장타입] " + ((localDataDir) ? "LocalData" : "LocalStorage"));
                            printParam.append("\n[다운로드][지정경로] " + downloadPath);
                            printParam.append("\n[다운로드][지정파일명] " + downloadFileName);

                            //파일타입
                            String fileName = "";
                            String header = conn.getHeaderField("Content-Disposition");
                            String contentType = conn.getContentType();
                            int contentLength = conn.getContentLength();
                            // Takes everything after "filename=" and removes quote marks;
                            // 'attachment; filename="r.pdf"' gives "r.pdf". pos > 0 means a header
                            // that begins with "filename=" is ignored.
                            if (header != null) {
                                int pos = header.indexOf("filename=");
                                if (pos > 0) {
                                    fileName = header.substring(pos + 9).replace("\"", "");
                                }
                            }

                            //파일명 (서버가 준 파일명은 경로를 뺀 파일명만 사용)
                            String saveFileName = downloadFileName;
                            if (saveFileName == null || saveFileName.length() == 0) {
                                saveFileName = new File(fileName).getName();
                            }

                            printParam.append("\n[다운로드][파일정보][Content-Type] " + contentType);
                            printParam.append("\n[다운로드][파일정보][Content-Disposition] " + header);
                            printParam.append("\n[다운로드][파일정보][Content-Length] " + contentLength);
                            printParam.append("\n[다운로드][파일정보][fileName] " + fileName);
                            printParam.append("\n[다운로드][최종파일명] " + saveFileName);

                            resultObject.put("content_type", contentType);
                            resultObject.put("content_disposition", header);
                            resultObject.put("content_length", contentLength);
                            resultObject.put("content_file_name", fileName);

                            resultObject.put("real_save_type", ((localDataDir) ? "LocalData" : "LocalStorage"));
                            resultObject.put("real_file_path", downloadPath);
                            resultObject.put("real_file_name", saveFileName);

                            // File.mkdir creates only the last directory level and returns false
                            // on failure without throwing, so the parent of downloadPath must
                            // already exist.
                            if (localStorageDir) {
                                //저장대상 SD 카드 2. 폴더 존재 체크 및 생성
                                File saveMediaFd = new File(downloadPath);
                                try {
                                    if (saveMediaFd.exists()) {
                                        printParam.append("\n[다운로드][저장경로] 폴더존재");
                                    } else {
                                        saveMediaFd.mkdir();
                                        printParam.append("\n[다운로드][저장경로] 폴더신규생성");
                                    }
                                } catch (Exception en) {
                                    printParam.append("\n[다운로드][저장경로] 신규폴더생성실패");
                                }

                                //저장 대상 SD 카드 3. 파일 존재 및 삭제후 신규 파일 생성
                                File saveMediaFi = new File(downloadPath, saveFileName);
                                // An existing file of the same name is deleted first, so a
                                // download always replaces earlier content.
                                if (saveMediaFi.exists()) {
                                    saveMediaFi.delete();
                                    printParam.append("\n[다운로드][저장파일] 기존 파일 삭제");
                                } else {
                                    printParam.append("\n[다운로드][저장파일] 파일 신규 생성");
                                }

                                //파일 OutPut Stream 생성
                                output = new FileOutputStream(saveMediaFi);

                            } else if (localDataDir) {
                                //저장대상 LocalData 2. 폴더 존재 체크 및 생성
                                File saveMediaFd = new File(downloadPath);
                                try {
                                    if (saveMediaFd.exists()) {
                                        printParam.append("\n[다운로드][저장경로] 폴더존재");
                                    } else {
                                        saveMediaFd.mkdir();
                                        printParam.append("\n[다운로드][저장경로] 폴더신규생성");
                                    }
                                } catch (Exception en) {
                                    printParam.append("\n[다운로드][저장경로] 신규폴더생성실패");
                                }

                                //저장 대상 LocalData 3. 파일 존재 및 삭제후 신규 파일 생성
                                File saveMediaFi = new File(downloadPath, saveFileName);
                                if (saveMediaFi.exists()) {
                                    saveMediaFi.delete();
                                    printParam.append("\n[다운로드][저장파일] 기존 파일 삭제");
                                } else {
                                    printParam.append("\n[다운로드][저장파일] 파일 신규 생성");
                                }

                                //파일 OutPut Stream 생성
                                output = new FileOutputStream(saveMediaFi);

                            }

                            // Copies the body in chunks of up to 1024 bytes until read() returns
                            // -1 at end of stream.
                            input = conn.getInputStream();

                            int bytesRead = -1;
                            byte[] buffer = new byte[1024];
                            while ((bytesRead = input.read(buffer)) > 0) {
                                output.write(buffer, 0, bytesRead);
                            }

                            output.close();
                            input.close();

                            printParam.append("\n[다운로드][결과] 정상 ");
                            resultObject.put("error", false);

                        } catch (Exception e) {
                            printParam.append("\n[다운로드][결과] 실패 ");
                            printParam.append("\n[다운로드][에러] " + e.getMessage());

                            resultObject.put("error", true);
                            if (output != null) output.close();
                            if (input != null) input.close();
                        }

                        if (printLog || printLogDetail) {
                            Log.d(logTag, "[ 처리 결과 ] " + printParam.toString());
                        }

                        // For example
                        // {"content_type":"application/pdf","content_length":1200,"real_file_name":"r.pdf","error":false,...};
                        // org.json does not guarantee key order.
                        resultstr = resultObject.toString();

                    } else {
                        //일반 리턴 결과를 받을때
                        if (useCookie) {
                            //세션 직접설정 예외처리
                            if (!(directCookie != null && directCookie.length() != 0 && !autoChangeCookie)) {
                                if (WebUtilsCookieSet.getInstance() == null) {
                                    if (printLog || printLogDetail) {
                                        Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                                    }
                                } else {
                                    if (printLog || printLogDetail) {
                                        Log.d(logTag, "[ 세션(쿠키) 추출 ] 요청 도메인 : " + WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                                    }
                                    String directCookieStr = WebUtilsCookieSet.getInstance().getCookieStringLiveData();
                                    if (directCookieStr == null || directCookieStr.length() == 0) {
                                        if (printLog || printLogDetail) {
                                            Log.d(logTag, "[ 세션(쿠키) 추출 ] 추출할 쿠키 정보가 없습니다.");
                                        }
                                    } else {
                                        if (printLog || printLogDetail) {
                                            Log.d(logTag, "[ 세션(쿠키) 추출 ] 쿠키 정보 : " + directCookieStr);
                                        }
                                    }

                                    // Auto-change discards the stored value so the response
                                    // headers are always read; without it, an existing stored
                                    // cookie means the response cookies are ignored.
                                    if (autoChangeCookie) {
                                        Log.d(logTag, "[ 세션(쿠키) 추출 ] 새로운 쿠키값으로 대체합니다. ");
                                        directCookieStr = null;
                                    }

                                    if (directCookieStr == null || directCookieStr.length() == 0) {
                                        Map<String, List<String>> headerFields = conn.getHeaderFields();
                                        if (printLog || printLogDetail) {
                                            Log.d(logTag, "[ 세션(쿠키) 추출 ][ HeaderInfo ] " + headerFields.toString());
                                        }
                                        //Set-Cookie
                                        List<String> cookiesHeader = headerFields.get("set-cookie");
                                        List<String> cookiesHeaderReNewVersion = headerFields.get("exist-cookie");

                                        if (printLog || printLogDetail) {
                                            Log.d(logTag, "[ 세션(쿠키) 추출 ][ RootDomain ][ " + WebUtilsCookieSet.getInstance().getCookieSyncDomain() + " ] ");
                                        }

                                        if (cookiesHeader != null) {
                                            if (printLog || printLogDetail) {
                                                Log.d(logTag, "[ 세션(쿠키) 추출 ][ set-cookie ] ");
                                            }
                                        } else {
                                            cookiesHeader = cookiesHeaderReNewVersion;
                                            if (cookiesHeader != null) {
                                                if (printLog || printLogDetail) {
                                                    Log.d(logTag, "[ 세션(쿠키) 추출 ][ exist-cookie ] ");
                                                }
                                            }
                                        }

                                        if (cookiesHeader != null) {
                                            for (String cookie : cookiesHeader) {
                                                if (printLog) {
                                                    Log.d(logTag, cookie);
                                                }
                                                //이름=값 형태로 쿠키 저장
                                                String cookieStr = HttpCookie.parse(cookie).get(0).getName() + "=" + HttpCookie.parse(cookie).get(0).getValue();
                                                WebUtilsCookieSet.getInstance().setChangeDirectCookieData(cookieStr);
                                            }
                                        } else {
                                            if (printLog || printLogDetail) {
                                                Log.d(logTag, "[ 세션(쿠키) 추출 ][unknown-cookie] 쿠키정보가 헤더에 없습니다.");
                                            }
                                        }


                                    }
                                }
                            } else {
                                Log.d(logTag, "[ 직접 설정된 세션(쿠키) 가 존재하여 재추출 하지 않습니다.  ] ");
                            }
                        } else {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] 사용안함 ( " + this.useCookie + " )");
                            }
                        }

                        //받아온 스트림을 버퍼리더에 담아서
                        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                        String line = "";
                        //버퍼에 담겨진 문자열을 라인단위로 읽어서
                        while ((line = rd.readLine()) != null) {
                            //기존 문자열에 연거푸 붙인다.
                            resultstr += line;
                        }
                        //버퍼리더는 닫는다.
                        rd.close();

                        ///SOAP 결과값 JSON 변환
                        if (xmlSoapContentType && xmlSoapReturnJsonConverter) {
                            if (printLog || printLogDetail) {
                                Log.d(logTag, "[ 호출 결과 xml ] " + resultstr);
                            }
                            resultstr = XML.toJSONObject(resultstr).toString();
                        }
                    }

                } else {
                    // HttpURLConnection's getInputStream throws for error statuses, so the error
                    // stream is read as a fallback, and a fixed message is used if that fails too.
                    Log.d(logTag, "[ 서버에러발생 ] ");
                    //추가적으로 200이 아닌 에러메세지를 좀 더 자세히 가져와본다면
                    try {
                        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                        String line = "";
                        resultstr = "";
                        //버퍼로 읽는다
                        while ((line = rd.readLine()) != null) {
                            resultstr += line;
                        }
                        //버퍼를 닫는다.
                        rd.close();
                    } catch (Exception e) {
                        try {
                            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "utf-8"));
                            String line = "";
                            //버퍼로 읽는다
                            while ((line = rd.readLine()) != null) {
                                resultstr += line;
                            }
                            //버퍼를 닫는다.
                            rd.close();
                        } catch (Exception e2) {
                            resultstr = "서버측 분석불가 에러발생";
                        }
                    }
                    Log.d(logTag, "[ 에러결과 ] " + resultstr);
                }
                // Disconnect runs on every path that reaches a response, success or error.
                conn.disconnect();
            }

            WebUtils.RETURN_JSON_TYPE dataType = null;
            try {
                if (printLog || printLogDetail) {
                    Log.d(logTag, "[ 호출 결과 ] " + new JSONObject(resultstr).toString(4));
                }
                dataType = WebUtils.RETURN_JSON_TYPE.JSONObject;
            } catch (Exception e) {
                try {
                    if (printLog || printLogDetail) {
                        Log.d(logTag, "[ 호출 결과 ] " + new JSONArray(resultstr).toString(4));
                    }
                    dataType = WebUtils.RETURN_JSON_TYPE.JSONArray;
                } catch (Exception e2) {
                    if (printLog || printLogDetail) {
                        Log.d(logTag, "[ 호출 결과 ] " + resultstr);
                    }
                }
            }

            // Index 0 is the Integer status, 1 the Korean description, 2 the body or the download
            // summary, and 3 the JSON type or null.
            result = new Object[]{responseCd, resultCdMsg, resultstr, dataType};

        } else {
            if (printLog) {
                Log.d(logTag, "올바른 호출 URL을 입력하세요.");
            }
            // The error goes through the callback and performRequest returns null; no connection
            // is opened.
            notifyError(804, "올바른 호출 URL을 입력하세요.");
        }
        return result;
    }

    /**
     * Gets the platform default X509 trust manager (a null KeyStore means the system trust store),
     * wraps it in a manager that passes every check to it, and installs a TLS context built from
     * it as the process-wide default factory for HttpsURLConnection. On failure it prints the
     * stack trace and keeps the previous default.
     */
    private static void installDefaultTrustManager() {
        // The platform default trust manager validates certificate chains
        final X509TrustManager defaultTrustManager;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // Uses the first manager returned and casts it to X509TrustManager; the cast is inside
            // the try, so a failure ends up in the catch and returns.
            defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Create a trust manager that validates certificate chains with it
        final TrustManager[] trustManagers = new TrustManager[]{
                new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return defaultTrustManager.getAcceptedIssuers();
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        defaultTrustManager.checkClientTrusted(certs, authType);
                    }

                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        defaultTrustManager.checkServerTrusted(certs, authType);
                    }
                }
        };

        // Install the trust manager
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Each call builds a new SSLContext with a new SecureRandom;
            // setDefaultSSLSocketFactory affects every HttpsURLConnection created afterwards in
            // the process.
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty file name makes the download use the server's Content-Disposition name; the path is
     * the directory that receives the file.
     */
    public WebUtilsVer2 addFileDownLoadParameter(String downloadFileName, String downloadPath) {
        this.downloadFileName = downloadFileName;
        this.downloadPath = downloadPath;
        return this;
    }

    /**
     * Each field ends up holding the caller's own array, so changing an array before the request
     * runs changes what is sent; a null argument throws NullPointerException at .length.
     */
    public WebUtilsVer2 addFileUpLoadParameters(String[] key, String[] name, String[] path) {
        uploadKeys = new String[key.length];
        uploadKeys = key;
        uploadNames = new String[name.length];
        uploadNames = name;
        uploadPaths = new String[path.length];
        uploadPaths = path;
        return this;
    }

    /**
     * Same storage as uploads: the caller's arrays are kept, and a value array shorter than the
     * key array fails when a header is set.
     */
    public WebUtilsVer2 addHeaders(String[] key, String[] value) {
        headerKeys = new String[key.length];
        headerKeys = key;
        headerValues = new String[value.length];
        headerValues = value;
        return this;
    }

    /**
     * The caller's arrays are kept; every body format and the exchange override read them by
     * shared index.
     */
    public WebUtilsVer2 addParameters(String[] key, String[] value) {
        parameterKeys = new String[key.length];
        parameterKeys = key;
        parameterValues = new String[value.length];
        parameterValues = value;
        return this;
    }

    /**
     * Calling this with no arguments stores an empty array, not null, so in SOAP mode complete()
     * then receives a one-element array holding only the command key.
     */
    public WebUtilsVer2 addReturnParameters(String... returnParameters) {
        this.returnParameters = returnParameters;
        return this;
    }

    /**
     * Starts again from the http.agent system property on every call and appends each argument
     * after a space, so ("App/1","ko") gives "<agent> App/1 ko"; a second call drops the first
     * call's additions.
     */
    public WebUtilsVer2 addUserAgent(String... addKeyStr) {
        //고정값
        userAgent = System.getProperty("http.agent");
        //부가값 추가
        for (String key : addKeyStr) {
            userAgent += " " + key;
        }
        return this;
    }

    /**
     * 받은 쿠키를 자동으로 변경 사용여부
     *
     * @return
     */
    public WebUtilsVer2 disableAutoChangeNewCookie() {
        this.autoChangeCookie = false;
        return this;
    }

    /**
     * 첨부파일 업로드시 파일의 확장자를 판단하여 파일별 Content-Type 구분적용 안함
     *
     * @return
     */
    public WebUtilsVer2 disableFileUploadContentTypeExtFilter() {
        this.fileUploadExtFilter = false;
        return this;
    }

    /**
     * Content-Type Application/Json 헤더정보, 파라미터 내용 전달방식 변경 ( 사용여부 )
     *
     * @return
     */
    public WebUtilsVer2 disableParameterContentTypeJson() {
        this.jsonContentType = false;
        return this;
    }

    /**
     * Content-Type text/xml 헤더정보, 파라미터 내용 전달방식 변경  사용여부
     *
     * @return
     */
    public WebUtilsVer2 disableParameterContentTypeXmlSOAP() {
        this.xmlSoapContentType = false;
        return this;
    }

    /**
     * enableParameterContentTypeXmlSOAP 를 사용할 때 리턴결과값을 JSON 형태로 변환하지 않음.
     *
     * @return
     */
    public WebUtilsVer2 disableParameterContentTypeXmlSOAPReturnJsonConverter() {
        this.xmlSoapReturnJsonConverter = false;
        return this;
    }

    /**
     * 받은 쿠키를 자동으로 변경 사용여부
     *
     * @return
     */
    public WebUtilsVer2 enableAutoChangeNewCookie() {
        this.autoChangeCookie = true;
        return this;
    }

    /**
     * Only forwarded to the connector as setOptionEnableExitWaitSynchronization; this class uses
     * it nowhere else.
     */
    public WebUtilsVer2 enableExitWaitSynchronization() {
        this.exitWaitSynchronization = true;
        return this;
    }

    /**
     * Sets fileDownload and localDataDir; the other location flag is left as it was.
     */
    public WebUtilsVer2 enableFileDownloadLocalDataDir() {
        this.fileDownload = true;
        this.localDataDir = true;
        return this;
    }

    /**
     * Sets fileDownload and localStorageDir; if the LocalData variant was also called, this branch
     * is the one performRequest runs.
     */
    public WebUtilsVer2 enableFileDownloadLocalStorageDir() {
        this.fileDownload = true;
        this.localStorageDir = true;
        return this;
    }

    /**
     * 첨부파일 업로드시 파일의 확장자를 판단하여 파일별 Content-Type 구분적용
     *
     * @return
     */
    public WebUtilsVer2 enableFileUploadContentTypeExtFiltering() {
        this.fileUploadExtFilter = true;
        return this;
    }

    /**
     * Makes request() start a new connector even while the previous one reports it is running.
     */
    public WebUtilsVer2 enableForceExcuteIsRunning() {
        this.forceExecute = true;
        return this;
    }

    /**
     * 로딩 알림 동작
     *
     * @return
     */
    public WebUtilsVer2 enableLoadingAlert() {
        this.loadingAlert = true;
        return this;
    }

    /**
     * Applied only when the custom alert option is off; with the custom view this flag is not
     * passed on.
     */
    public WebUtilsVer2 enableLoadingAlertBackKeyCancel() {
        this.loadingAlertBackKeyCancel = true;
        return this;
    }

    /**
     * 로딩 Alert UI 커스터마이징
     *
     * @return
     */
    public WebUtilsVer2 enableLoadingAlertCustomOption() {
        // Switches the connector to its custom-view alert, which the bridge exposes through
        // catchLoadingAlertCustomOption.
        this.loadingAlertCustomOption = true;
        return this;
    }

    /**
     * 멀티파트 요청방식 사용여부 > Content-Type
     *
     * @return
     */
    public WebUtilsVer2 enableMultiPartRequest() {
        // Also forces POST inside performRequest, so enableProtocalPOST is not needed with
        // multipart.
        this.multipart = true;
        return this;
    }

    public WebUtilsVer2 enableNewInstanceConnector() {
        this.useNewInstance = true;
        return this;
    }

    /**
     * Content-Type Application/Json 헤더정보, 파라미터 내용 전달방식 변경 ( 사용여부 )
     *
     * @return
     */
    public WebUtilsVer2 enableParameterContentTypeJson() {
        // If the SOAP option is also enabled, JSON is checked first and wins when the body is
        // built.
        this.jsonContentType = true;
        return this;
    }

    /**
     * Content-Type text/xml 헤더정보, 파라미터 내용 전달방식 변경  사용여부
     *
     * @return
     */
    public WebUtilsVer2 enableParameterContentTypeXmlSOAP() {
        // Needs setXmlSOAPRequestCommandMethodKey and setXmlSOAPRequestXmlns as well, since both
        // go into the body root element.
        this.xmlSoapContentType = true;
        return this;
    }

    /**
     * Tip! : enableParameterContentTypeXmlSOAP 를 사용할 때 true를 시도할 시 리턴결과값이 String 이 아닌 JSON 형태로 반환 됨.
     *
     * @return
     */
    public WebUtilsVer2 enableParameterContentTypeXmlSOAPReturnJsonConverter() {
        // Has effect only together with enableParameterContentTypeXmlSOAP; the conversion happens
        // after a 200 reply is read.
        this.xmlSoapReturnJsonConverter = true;
        return this;
    }

    /**
     * 출력 로그 사용
     *
     * @return
     */
    public WebUtilsVer2 enablePrintLog() {
        // Both log flags open most request logs; only printLog prints raw Set-Cookie lines, and
        // only printLogDetail prints per-parameter lines and bridge traces.
        this.printLog = true;
        return this;
    }

    /**
     * 상세 출력 로그 사용
     *
     * @return
     */
    public WebUtilsVer2 enablePrintLogDetail() {
        this.printLogDetail = true;
        return this;
    }

    /**
     * 쿠키 사용
     *
     * @return
     */
    public WebUtilsVer2 enableProtocalCookie() {
        // Enables sending cookies, either the direct string or the WebUtilsCookieSet value, and
        // harvesting them from successful replies.
        this.useCookie = true;
        return this;
    }

    /**
     * POST 방식 사용여부 ( Default : GET )
     *
     * @return
     */
    public WebUtilsVer2 enableProtocalPOST() {
        // Without this or multipart, performRequest builds a GET with the parameters in the URL.
        this.isPost = true;
        return this;
    }

    /**
     * 요청
     */
    public void request() {

        // This check throws a RuntimeException to the caller instead of using the callback, and it
        // runs before the try block below.
        if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
            Log.e(logTag, LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }

        try {
            if (useNewInstance) {
                if (printLog) {
                    Log.d(logTag, "[ 호출 준비 ] : 새로운 thread 생성하여 통신 ");
                }

                // Busy check: a running connector without forceExecute makes the caller's
                // isRunning() fire and returns without starting anything.
                if (mSimpleUrlConnectorNewInstance != null) {
                    if (mSimpleUrlConnectorNewInstance.isRunning()) {
                        if (printLogDetail) {
                            Log.d(logTag, "isRunning ... ");
                        }

                        if (!forceExecute) {
                            callback.isRunning();
                            return;
                        } else {
                            if (printLogDetail) {
                                Log.d(logTag, "Enable Force Excute Run ... ");
                            }
                        }
                    }
                }

                // Every accepted call gets a new connector; the previous one is only dropped from
                // this field.
                mSimpleUrlConnectorNewInstance = new SimpleUrlConnector(this.context);
                if (printLogDetail) {
                    Log.d(logTag, "Enable Print Log...");
                    mSimpleUrlConnectorNewInstance.setOptionEnablePrintLog();
                }

                // The custom view and the standard alert are exclusive; back-key cancel is
                // attached only to the standard alert.
                if (loadingAlert) {
                    if (printLogDetail) {
                        Log.d(logTag, "Enable Loading Alert");
                    }
                    if (loadingAlertCustomOption) {
                        mSimpleUrlConnectorNewInstance.setOptionEnableDelayAlertCustomView();
                    } else {
                        mSimpleUrlConnectorNewInstance.setOptionEnableDelayAlert();
                        if (loadingAlertBackKeyCancel) {
                            mSimpleUrlConnectorNewInstance.setOptionEnableDelayAlertBackKeyCancel();
                        }
                    }
                }

                if (exitWaitSynchronization) {
                    Log.d(logTag, "Enable Exit Wait Synchronization...");
                    mSimpleUrlConnectorNewInstance.setOptionEnableExitWaitSynchronization();
                }

                // Both wait settings are always forwarded, so the defaults of 800 and "" apply
                // when the caller set nothing.
                mSimpleUrlConnectorNewInstance.setOptionFinishWaitTime(finishWaitTime);

                mSimpleUrlConnectorNewInstance.setOptionLoadingAlertCommentTxt(loadingAlertComment);


                // Links the connector's callbacks to the caller's: ready forwards to init,
                // doInBackground runs the caller's ready() and then performRequest, error goes
                // through notifyError, and complete passes the result string on with the return
                // parameters.
                mSimpleUrlConnectorNewInstance.setOptionEnableCatchDoInBackground().setOnCallBackReturnResult(new SimpleUrlConnector.CallBackReturnResult() {
                    @Override
                    public ProgressDialog catchLoadingAlertCustomOption(ProgressDialog alertDialog) {
                        if (printLogDetail) {
                            Log.d(logTag, "catchLoadingAlertCustomOption");
                        }
                        return callback.catchLoadingAlertCustomOption(alertDialog);
                    }

                    @Override
                    public void complete(String resultstr) {
                        if (printLogDetail) {
                            Log.d(logTag, "complete resultStr : " + resultstr);
                        }


                        // In SOAP mode the command key is put first: ["a","b"] with key "GetUser"
                        // gives ["GetUser","a","b"], and null gives ["GetUser"].
                        String[] completeParameters = returnParameters;
                        if (xmlSoapContentType) {
                            if (returnParameters == null) {
                                if (printLogDetail) {
                                    Log.d(logTag, "complete xmlSoap return new parameter ");
                                }
                                completeParameters = new String[]{soapCommandKey};
                            } else {
                                if (printLogDetail) {
                                    Log.d(logTag, "complete xmlSoap return add parameter ");
                                }
                                String[] returnParamTemp = new String[returnParameters.length + 1];
                                returnParamTemp[0] = soapCommandKey;


                                int k = 1;
                                for (String parameter : returnParameters) {
                                    returnParamTemp[k] = parameter;
                                    k++;
                                }

                                completeParameters = returnParamTemp;
                            }
                        }


                        callback.complete(completeParameters, resultstr);

                    }

                    @Override
                    public Object[] doInBackground(String... path) {

                        try {
                            if (printLogDetail) {
                                Log.d(logTag, "doInBackground ready ... start : " + Arrays.toString(path));
                            }
                            // The caller gets a fresh ExchangeParameter with all arrays null;
                            // returning it untouched, or returning null, leaves the configured
                            // fields as they are.
                            exchangeParameter = callback.ready(returnParameters, new ExchangeParameter());

                            // Sleeps at least 100 ms, then polls readyComplete() every 100 ms for
                            // as long as it returns false; an interruption lands in the catch and
                            // is reported as 801.
                            do {
                                Thread.sleep(100);
                            } while (callback.readyComplete() == false);
                            if (printLogDetail) {
                                Log.d(logTag, "doInBackground ready ... end : " + Arrays.toString(path));
                            }
                        } catch (Exception e) {
                            if (printLogDetail) {
                                Log.d(logTag, "fail doInBackground ready processor , doInBackground ready : " + Arrays.toString(path));
                            }
                            // Code 801 marks a failure in the caller's ready stage; returning null
                            // tells the connector that no result exists.
                            notifyError(801, "fail doInBackground ready , " + e.toString());
                            return null;
                        }

                        try {
                            if (printLogDetail) {
                                Log.d(logTag, "doInBackground : " + Arrays.toString(path));
                            }
                            // Any exception from building, sending or reading the request is
                            // reported as 802 and yields a null result.
                            return performRequest();
                        } catch (Exception e) {
                            if (printLogDetail) {
                                Log.d(logTag, "fail doInBackground processor , doInBackground : " + Arrays.toString(path));
                            }
                            notifyError(802, "fail doInBackground processor , " + e.toString());
                            return null;
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        if (printLogDetail) {
                            Log.d(logTag, "error code : " + code + " , msg : " + msg);
                        }
                        notifyError(code, msg);
                    }

                    @Override
                    public void ready() {
                        if (printLogDetail) {
                            Log.d(logTag, "init");
                        }
                        callback.init(returnParameters);
                    }
                }).open(forceExecute);

            } else {
                // The shared static connector means that, without forceExecute, one running
                // request from any instance makes requests from other instances without the
                // new-instance flag fire isRunning() instead.
                if (printLog) {
                    Log.d(logTag, "[ 호출 준비 ] : 기존 thread 활용하여 통신 ");
                }

                if (WebUtilsVer2Bundle.mSimpleUrlConnector != null) {
                    if (WebUtilsVer2Bundle.mSimpleUrlConnector.isRunning()) {
                        if (printLogDetail) {
                            Log.d(logTag, "isRunning ... ");
                        }

                        if (!forceExecute) {
                            callback.isRunning();
                            return;
                        } else {
                            if (printLogDetail) {
                                Log.d(logTag, "Enable Force Excute Run ... ");
                            }
                        }
                    }
                }

                // Same option wiring as the instance branch, but the new connector replaces the
                // shared static slot.
                WebUtilsVer2Bundle.mSimpleUrlConnector = new SimpleUrlConnector(this.context);
                if (printLogDetail) {
                    Log.d(logTag, "Enable Print Log...");
                    WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionEnablePrintLog();
                }

                if (loadingAlert) {
                    if (printLogDetail) {
                        Log.d(logTag, "Enable Loading Alert");
                    }
                    if (loadingAlertCustomOption) {
                        WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionEnableDelayAlertCustomView();
                    } else {
                        WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionEnableDelayAlert();
                        if (loadingAlertBackKeyCancel) {
                            WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionEnableDelayAlertBackKeyCancel();
                        }
                    }
                }

                if (exitWaitSynchronization) {
                    Log.d(logTag, "Enable Exit Wait Synchronization...");
                    WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionEnableExitWaitSynchronization();
                }

                WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionFinishWaitTime(finishWaitTime);

                WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionLoadingAlertCommentTxt(loadingAlertComment);


                // Same bridge as the instance branch, with identical error codes 801 and 802 and
                // the same SOAP parameter prefix.
                WebUtilsVer2Bundle.mSimpleUrlConnector.setOptionEnableCatchDoInBackground().setOnCallBackReturnResult(new SimpleUrlConnector.CallBackReturnResult() {
                    @Override
                    public ProgressDialog catchLoadingAlertCustomOption(ProgressDialog alertDialog) {
                        if (printLogDetail) {
                            Log.d(logTag, "catchLoadingAlertCustomOption");
                        }
                        return callback.catchLoadingAlertCustomOption(alertDialog);
                    }

                    @Override
                    public void complete(String resultstr) {
                        if (printLogDetail) {
                            Log.d(logTag, "complete resultStr : " + resultstr);
                        }


                        // Same SOAP prefixing as above: the command key comes first, followed by
                        // any caller return parameters.
                        String[] completeParameters = returnParameters;
                        if (xmlSoapContentType) {
                            if (returnParameters == null) {
                                if (printLogDetail) {
                                    Log.d(logTag, "complete xmlSoap return new parameter ");
                                }
                                completeParameters = new String[]{soapCommandKey};
                            } else {
                                if (printLogDetail) {
                                    Log.d(logTag, "complete xmlSoap return add parameter ");
                                }
                                String[] returnParamTemp = new String[returnParameters.length + 1];
                                returnParamTemp[0] = soapCommandKey;


                                int k = 1;
                                for (String parameter : returnParameters) {
                                    returnParamTemp[k] = parameter;
                                    k++;
                                }

                                completeParameters = returnParamTemp;
                            }
                        }


                        callback.complete(completeParameters, resultstr);

                    }

                    @Override
                    public Object[] doInBackground(String... path) {

                        try {
                            if (printLogDetail) {
                                Log.d(logTag, "doInBackground ready ... start : " + Arrays.toString(path));
                            }
                            // Same ready handshake as the instance branch; the returned object
                            // replaces exchangeParameter before performRequest reads it.
                            exchangeParameter = callback.ready(returnParameters, new ExchangeParameter());

                            // Polls every 100 ms until the caller reports readiness; the loop has
                            // no time limit.
                            do {
                                Thread.sleep(100);
                            } while (callback.readyComplete() == false);
                            if (printLogDetail) {
                                Log.d(logTag, "doInBackground ready ... end : " + Arrays.toString(path));
                            }
                        } catch (Exception e) {
                            //ready 준비 단계
                            if (printLogDetail) {
                                Log.d(logTag, "fail doInBackground ready processor , doInBackground ready : " + Arrays.toString(path));
                            }
                            notifyError(801, "fail doInBackground ready , " + e.toString());
                            return null;
                        }

                        try {
                            if (printLogDetail) {
                                Log.d(logTag, "doInBackground : " + Arrays.toString(path));
                            }
                            // Returns the four-element result array, or null after reporting 802.
                            return performRequest();
                        } catch (Exception e) {
                            if (printLogDetail) {
                                Log.d(logTag, "fail doInBackground processor , doInBackground : " + Arrays.toString(path));
                            }
                            notifyError(802, "fail doInBackground processor , " + e.toString());
                            return null;
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        if (printLogDetail) {
                            Log.d(logTag, "error code : " + code + " , msg : " + msg);
                        }
                        // Forwarded the same way as in the instance branch.
                        notifyError(code, msg);
                    }

                    @Override
                    public void ready() {
                        if (printLogDetail) {
                            Log.d(logTag, "init");
                        }
                        // init always receives the same returnParameters array that later reaches
                        // ready and complete.
                        callback.init(returnParameters);
                    }
                }).open(forceExecute);
            }
        } catch (Exception e) {
            // Any exception while setting up the connector is reported as 803; the LibConfig
            // rejection above is not caught here.
            if (printLogDetail) {
                Log.d(logTag, "exception , " + e.toString());
            }
            notifyError(803, "request exception , " + e.toString());
        }
    }

    /**
     * User-Agent 재 정의
     *
     * @param userAgent
     * @return
     */
    public WebUtilsVer2 setChangeAllUserAgent(String userAgent) {
        // Replaces the whole User-Agent, including anything addUserAgent built; a null or empty
        // value means no User-Agent header is set.
        this.userAgent = userAgent;
        return this;
    }

    /**
     * Used only with enableProtocalCookie; a non-empty value also blocks cookie harvesting unless
     * auto-change is enabled.
     */
    public WebUtilsVer2 setDirectCookieString(String directCookie) {
        this.directCookie = directCookie;
        return this;
    }

    /**
     * Forwarded to the connector as the loading alert text on every request.
     */
    public WebUtilsVer2 setLoadingAlertComment(String loadingAlertComment) {
        this.loadingAlertComment = loadingAlertComment;
        return this;
    }

    /**
     * Must be called before request(); a null callback makes the busy, error and bridge paths
     * throw.
     */
    public WebUtilsVer2 setOnCallBackReturnResult(CallBackReturnResult callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Appears only in log output; it is never sent.
     */
    public WebUtilsVer2 setReqeustCommentStr(String requestComment) {
        this.requestComment = requestComment;
        return this;
    }

    /**
     * The only required setting; an empty or null URL makes performRequest report 804 and return
     * null, and GET calls append "?" to this field.
     */
    public WebUtilsVer2 setReqeustUrlStr(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public WebUtilsVer2 setWaitTimeCompletefinish(int finishWaitTime) {
        this.finishWaitTime = finishWaitTime;
        return this;
    }

    /**
     * Milliseconds for the connect phase only; no read timeout is set, so reading the response can
     * wait as long as the platform allows.
     */
    public WebUtilsVer2 setWaitTimeConnect(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * Becomes the SOAP body root element and, in complete(), the first return parameter.
     */
    public WebUtilsVer2 setXmlSOAPRequestCommandMethodKey(String soapCommandKey) {
        this.soapCommandKey = soapCommandKey;
        return this;
    }

    /**
     * "/" is appended to this value when it is written as the xmlns attribute.
     */
    public WebUtilsVer2 setXmlSOAPRequestXmlns(String soapXmlns) {
        this.soapXmlns = soapXmlns;
        return this;
    }

    /**
     * Call order in the bridges: init when the connector signals ready; ready and readyComplete
     * inside doInBackground before the request; complete with the result; error for failures coded
     * 801 to 804 or from the connector; isRunning when a busy connector blocks a non-forced call.
     */
    public interface CallBackReturnResult {
        //complete 이벤트 결과 - init 실행시 선언된 returnParameters > result
        void complete(String[] returnParameters, String resultStr);

        //요청 전 파라미터 대체 처리 - 백그라운드에서 실행
        ExchangeParameter ready(String[] returnParameters, ExchangeParameter defaultParameter);

        //ready 처리 완료 여부 (true 가 될 때까지 대기)
        boolean readyComplete();

        //ProgressDialog 속성값 정의용
        ProgressDialog catchLoadingAlertCustomOption(ProgressDialog alertDialog);

        //비동기 네트워킹 진행 불가시 실행 interface
        void error(int code, String msg);

        //최초 실행 > return Parameters
        void init(String[] returnParameters);

        //이미 실행 중이고 강제 실행이 아닐 때 호출
        void isRunning();
    }

    /**
     * An inner class, so it needs an enclosing WebUtilsVer2, which the bridge supplies. Each
     * non-null array replaces its field whole and on its own, so replacing only keys or only
     * values must keep the paired arrays index-compatible.
     */
    public class ExchangeParameter {
        public String[] mHeadersKey = null;
        public String[] mHeadersValue = null;
        public String[] mParametersKey = null;
        public String[] mParametersValue = null;
        public String[] mUploadfileParametersKey = null;
        public String[] mUploadfileParametersName = null;
        public String[] mUploadfileParametersFullPath = null;
    }
}
