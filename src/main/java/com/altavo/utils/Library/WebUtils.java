/*
 * Sends HTTP GET and POST requests through HttpURLConnection and packs each reply into a four-slot
 * Object array. The slots hold the integer status code, a Korean status text from getErrorInfo,
 * the body text (null for downloads), and a RETURN_JSON_TYPE tag (a DOWNLOAD_TYPE for downloads);
 * RESULT_TYPE names the slot indexes. Each request method gathers parameters, opens a connection,
 * applies caller headers and, when asked, a Cookie header from the WebUtilsCookieSet singleton. It
 * then sends the request, reads or saves the body only on status 200, and probes any body as a
 * JSONObject and then as a JSONArray. requestProcessLogin writes response cookies back into that
 * shared cookie manager, which the other methods read when cookies are enabled. requestProcess and
 * requestProcessContentTypeJson refuse to run until LibConfig has an instance that is not
 * rejecting.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Holds only static helpers and enums; the sole class-level state is the log tag, so calls share
 * nothing here beyond the external LibConfig and WebUtilsCookieSet singletons.
 */
public class WebUtils {
    /**
     * Tag passed to every Log call in this class, so filtering logcat on it shows the whole
     * request trace.
     */
    private static String TAG = "[WebUtils]";


    /**
     * Builds a three-line text of code, server message and a description chosen by exact string
     * match of status_code against the ternary chain, falling through to the unknown-error text.
     * For example, ("Not Found", "404") gives the 404 line about the document not being found, and
     * the download failure path passes "0", which matches nothing. The request methods pass
     * getResponseCode()+"", which has no dot, so the dotted keys match only when a caller passes
     * such a string. status_code must not be null, since equals is called on it, while a null
     * status is printed as "null".
     */
    private static String getErrorInfo(String status, String status_code){
        // The first match wins, so moving an entry earlier in the chain changes nothing unless two
        // entries share a key.
        return            "코드값 : " + status_code+"\n"+
                    "메세지 : " + status+"\n"+
                    "설명 : " + (status_code.equals("100")==true?"Continue":          //100
                                      status_code.equals("101")==true?"Switching Protocols": //101
                                              status_code.equals("200")==true?"정상":         //200
                                              status_code.equals("202")==true?"서버가 클라이언트의 명령을 받음":           //202
                                              status_code.equals("203")==true?"서버가 클라이언트 요구 중 일부만 전송함":           //203
                                              status_code.equals("204")==true?"클라이언트 요구를 처리했으나 전송할 데이터가 없음":         //204
                                              status_code.equals("205")==true?"Reset Content":    //205
                                              status_code.equals("206")==true?"Partial Content":  //206
                                              status_code.equals("300")==true?"최근에 옮겨진 데이터를 요청함":            //300
                                              status_code.equals("301")==true?"요구한 데이터를 변경된 임시 URL에서 찾음":            //301
                                              status_code.equals("302")==true?"요구한 데이터가 변경된 URL에 있음":            //302
                                              status_code.equals("303")==true?"요구한 데이터를 변경하지 않았기 때문에 문제가 있음":            //303
                                              status_code.equals("304")==true?"Not modified": //304
                                              status_code.equals("305")==true?"Use Proxy":    //305
//에러코드 시작
                                              status_code.equals("400")==true?"요청 실패 - 문법상 오류가 있어서 서버가 요청 사항을 이해하지 못함.":           //400
                                              status_code.equals("401.1")==true?"권한 없음 - 접속 실패, 이 에러는 서버에 로그온 하려는 요청 사항이 서버에 들어있는 권한과 비교했을 시 맞지 않을 경우 발생. 이 경우, 요청한 자원에 접근할 수 있는 권한을 부여받기 위해서 서버 운영자에게 요청해야 함.":           //401.1
                                              status_code.equals("401.2")==true?"권한 없음 - 서버 설정으로 인한 접속 실패, 이 에러는 서버에 로그온 하려는 요청사항이 서버에 들어있는 권한과 비교했을 때 맞지 않을 경우 발생. 이것은 일반적으로 적절한 www-authenticate head field를 전송하지 않아서 발생함.":           //401.2
                                              status_code.equals("402.3")==true?"권한 없음 - 자원에 대한 ACL에 기인한 권한 없음. 이 에러는 클라이언트가 특정 자원에 접근할 수 없을 때 발생. 이 자원은 페이지가 될 수도 있고, 클라이언트의 주소 입력란에 명기된 파일일 수도 있다. 또한, 클라이언트가 해당 주소로 접속할 때 이용되는 또 다른 파일일 수도 있다. 접근할 전체 주소를 다시 확인해 보고 웹 서버 운영자에게 여러분이 자원에 접근할 권한이 있는지를 확인한다.":           //402.3
                                              status_code.equals("401.4")==true?"권한 없음 - 필터에 의한 권한 부여 실패. 이 에러는 웹 서버가 서버에 접속하는 사용자들을 확인하기 위해 설치한 필터 프로그램이 있음을 의미함. 서버에 접속하는데 이용되는 인증 과정이 이런 필터 프로그램에 의해 거부된 것임":           //401.4
                                              status_code.equals("404.5")==true?"권한 없음 - ISA PI/CGI 어플리케이션에 의한 권한 부여 실패. 이 에러는 이용하려는 웹 서버의 어드레스에 ISA PI나 CGI 프로그램이 설치되어 있어 사용자의 권한을 검증함. 서버에 접속하는데 이용되는 인증 과정이 이 프로그램에 의해 거부됨.":           //404.5
                                              status_code.equals("402")==true?"예약됨":        //402
                                              status_code.equals("403.1")==true?"수행 접근 금지. 이 에러는 CGI나 ISA-PI, 혹은 수행시키지 못하도록 되어 있는 디렉터리 내의 실행 파일을 수행시키려고 했을 때 발생함.":    //403.1
                                              status_code.equals("403.2")==true?"읽기 접근 금지. 이 에러는 브라우저가 접근한 디렉터리에 가용한 디폴트 페이지가 없을 경우에 발생함.":           //403.2
                                              status_code.equals("403.4")==true?"SSL 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생.":      //403.4
                                              status_code.equals("403.5")==true?"SSL 128이 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생. 브라우저가 128비트의 SSL을 지원하는지를 확인해야 함.":        //403.5
                                              status_code.equals("403.6")==true?"IP 주소 거부됨. 이 에러는 서버가 사이트에 접근이 허용되지 않은 IP주소로 사용자가 접근하려 했을 때 발생함.":           //403.6
                                              status_code.equals("403.7")==true?"클라이언트 확인 필요. 이 에러는 접근하려는 자원이 서버가 인식하기 위해서 브라우저에게 클라이언트 SSL을 요청하는 경우 발생함. 자원을 이용할 수 있는 사용자임을 입증하는데 사용됨.":         //403.7
                                              status_code.equals("403.8")==true?"사이트 접근 거부. 이 에러는 웹 서버가 요청사항을 수행하고 있지 않거나, 해당 사이트에 접근하는 것을 허락하지 않았을 경우에 발생함.":           //403.8
                                              status_code.equals("403.9")==true?"연결된 사용자수 과다. 이 에러는 웹 서버가 busy한 상태에 있어서 요청을 수행할 수 없을 경우에 발생함.":           //403.9
                                              status_code.equals("403.10")==true?"설정이 확실하지 않음. 이 에러는 웹 서버의 설정 부분에 문제가 있을 경우 발생함.":          //403.10
                                              status_code.equals("403.11")==true?"패스워드 변경. 이 에러는 사용자 인증 단계에서 잘못된 패스워드를 입력했을 경우 발생함.":           //403.11
                                              status_code.equals("403.12")==true?"Mapper 접근 금지. 이 에러는 클라이언트 인증용 맵(map)이 해당 웹 사이트에 접근하는 것을 거부할 경우에 발생.":       //403.12
                                              status_code.equals("404")==true?"해당 문서를 찾을 수 없습니다. url 경로를 확인 해주세요.":                //404
                                              status_code.equals("405")==true?"메소드 허용 안 됨 - 이 에러는 Request 라인에 명시된 메소드를 수행하기 위한 해당 자원의 이용이 허용되지 않았을 경우에 발생함.":         //405
                                              status_code.equals("406")==true?"받아들일 수 없음 - 이 에러는 요청 사항에 필요한 자원은 요청 사항으로 전달된 Accept header에 따라 Not Acceptable 내용을 가진 사항이 있을 경우에 발생함.":         //406
                                              status_code.equals("407")==true?"Proxy 인증이 필요함 - 이 에러는 해당 요청이 수행되도록 proxy 서버에게 인증을 받아야 할 경우에 발생함.":           //407
                                              status_code.equals("408")==true?"요청 시간이 지남":             //408
                                              status_code.equals("409")==true?"Conflict":         //409
                                              status_code.equals("410")==true?"영구적으로 사용할 수 없음.":                    //410
                                              status_code.equals("411")==true?"Length Required":  //411
                                              status_code.equals("412")==true?"선결조건 실패 - 이 에러는 Request-header filed에 하나 이상에 선결 조건에 대한 값이 서버에서의 테스트 결과 false로 나왔을 경우에 발생":   //412
                                              status_code.equals("413")==true?"Request entity too large":     //413
                                              status_code.equals("414")==true?"요청한 URI가 너무 김 - 이 에러는 요청한 URI의 길이가 너무 길어서 서버가 요청 사항의 이행을 거부했을 경우 발생":                  //414
                                              status_code.equals("415")==true?"Unsupported media type":       //415
                                              status_code.equals("500")==true?"(서버 내부 오류) 웹 서버가 요청사항을 수행 할 수 없습니다. ":    //500
                                              status_code.equals("501")==true?"적용 안 됨 - 이 에러는 웹 서버가 요청사항을 수행하는데 필요한 기능을 지원하지 않는 경우에 발생":   //501
                                              status_code.equals("502")==true?"게이트웨이 상태 나쁨 - 이 에러는 게이트웨이 상태가 나쁘거나 서버의 과부하 상태일 때 발생한다.":   //502
                                              status_code.equals("503")==true?"서비스 불가능 - 이 에러는 서비스가 현재 멈춘 상태 또는 현재 일시적인 과부하 또는 관리 상황일 때 발생될 수 있다.":              //503
                                              status_code.equals("504")==true?"Gateway timeout":  //504
                                              status_code.equals("505")==true?"HTTP Version Not Supported":                       //505
//에러코드끝
                                              "알 수 없는 에러");
    }


    //url 요청
    public static Object[] requestProcess(String callURLExplain, String url, String[] parameterNames, String[] parameterValues, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie, String[] headerNames, String[] headerValues){
        // Every Throwable from the body, including checked IOExceptions from the connection, goes
        // through sneakyThrow, so this method can throw them without declaring them.
        try {
            // Guard that stops any network traffic until LibConfig is set up and not rejecting; it
            // runs inside the try, so the RuntimeException also leaves through sneakyThrow
            // unchanged.
            if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject() == true) {
                Log.e(TAG, LibConfig.ERROR_MESSAGE);
                throw new RuntimeException(LibConfig.ERROR_MESSAGE);
            }

            // Stays empty when parameterNames is null, so a GET then targets url+"?" and a POST
            // sends an empty body.
            String urlParamenter="";
            //HTTP 호출에 필요한 파라미터들
            List<NameValuePair> parameterPairs = new ArrayList<NameValuePair>();

            //post, get 으로 전달된 파라미터 변수 모아서 전송하기
            if(parameterNames != null) {
                // parameterValues is read at the same index as parameterNames, so it must be at
                // least as long; any pair whose name or value is null is dropped without a log
                // entry.
                for (int i = 0; i < parameterNames.length; i++) {
                    if(parameterNames[i] != null && parameterValues[i] != null) {
                        parameterPairs.add(new BasicNameValuePair(parameterNames[i], parameterValues[i]));
                     }
                }
                // Form-encodes the pairs in UTF-8 and joins them with '&'; for example, names
                // {"id","q"} with values {"7","a b"} give "id=7&q=a+b".
                urlParamenter = URLEncodedUtils.format(parameterPairs, "utf-8");
            }

            // Logs the caller's description, URL, encoded parameters and request type before any
            // connection is opened.
            Log.d(TAG, "[ 호출 URL설명 ] " + callURLExplain);
            Log.d(TAG, "[ 호출 URL ] " + url);
            Log.d(TAG, "[ 파라미터 값 ] " + urlParamenter);
            Log.d(TAG, "[ 요청 타입 ] " + requestType);


            // Defaults that survive when requestType is neither POST nor GET: the caller then gets
            // code 0, an empty status and an empty body.
            String requestResult = "";
            String resultCode= "0";
            String requestStatus="";

            // Slot layout matches RESULT_TYPE: CODE 0, MESSAGE 1, CONTENTS 2, JSON 3.
            final Object[] resultData = {null, null, null, null};  //0:코드값, 1:상태값, 2:결과값, 3:json타입
            RETURN_JSON_TYPE resultJSONType=null;

            //  post 일떄
            HttpURLConnection callHTTP = null;
            // POST branch: the encoded parameters go in the body, and the URL is used as given.
            if(requestType==REQUEST_TYPE.POST){
                //HTTP 호출객체 생성
                URL callURL = new URL(url);

                //HTTP 접속객체선언
                if (url.startsWith("https://")) { //SSL관련 처리
                    // For https URLs the connection is cast to HttpsURLConnection, which fails
                    // with a ClassCastException if the handler returns another type; both branches
                    // are then used only through the HttpURLConnection API.
                    callHTTP = (HttpsURLConnection) callURL.openConnection();
                }else{
                    callHTTP = (HttpURLConnection) callURL.openConnection();
                }

                //접속 객체 specification 설정
                if (headerNames != null) {
                    // headerValues is indexed in step with headerNames; entries with a null or
                    // empty name or a null value are skipped. Caller headers are set first, so a
                    // later setRequestProperty on the same key, such as "Cookie" below, replaces
                    // the caller's value.
                    for (int i = 0; i < headerNames.length; i++) {
                        if (headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                            callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                }
                // Limits only the connect phase to 5000 ms; no read timeout is set here, so a
                // server that accepts the connection but never answers leaves the read waiting.
                callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
                // Turns off the HTTP cache so each call reaches the server.
                callHTTP.setUseCaches(false);

                //쿠키 명기
                if(requestCookie == REQUEST_COOKIE.ENABLE) {
                    // Cookie header is added only when WebUtilsCookieSet has an instance and that
                    // instance has a cookie manager; otherwise the request goes out without
                    // cookies and only a log line records why.
                    if (WebUtilsCookieSet.getInstance() == null) {
                        Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.");
                    } else {
                        if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                            // Cookies are looked up for the configured cookie sync domain, not for
                            // the host in url, so the session follows that domain whatever URL is
                            // called.
                            callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                        } else {
                            Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                        }
                    }
                }else{
                    // requestCookie must not be null: this branch calls name() on it.
                    Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
                }

                // The method and doOutput must be set before getOutputStream, which opens the
                // connection and fixes the request line.
                callHTTP.setRequestMethod("POST");
                callHTTP.setDoOutput(true);
                //전송 파라미터 작성
                DataOutputStream wr = new DataOutputStream(callHTTP.getOutputStream());
                //전송 파라미터 작성
                wr.writeBytes(urlParamenter);
                //전송 파라미터 전송
                wr.flush();
                // writeBytes keeps only the low byte of each char, which is enough here because
                // URL encoding has already reduced the parameters to ASCII; closing the stream
                // finishes the body, and the response is read below.
                wr.close();

            }else if(requestType==REQUEST_TYPE.GET){
                URL callURL = new URL(url+"?"+urlParamenter);
                Log.d(TAG, "[ 조합 URL ]"+url+"?"+urlParamenter);

                //HTTP 접속객체선언
                if (url.startsWith("https://")) { //SSL관련 처리
                    callHTTP = (HttpsURLConnection)callURL.openConnection();
                }else{
                    callHTTP = (HttpURLConnection)callURL.openConnection();
                }

                //접속 객체 specification 설정
                if(headerNames != null) {
                    for (int i = 0; i < headerNames.length; i++) {
                        if(headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                            callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                }
                // Set after the caller headers, so this value is what the connection holds under
                // that exact key.
                callHTTP.setRequestProperty("content-type", "text/plain; charset=utf-8");
                callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
                callHTTP.setUseCaches(false);


                //쿠키 명기
                if(requestCookie == REQUEST_COOKIE.ENABLE) {
                    if (WebUtilsCookieSet.getInstance() == null) {
                        Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                    } else {
                        if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                            callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                        } else {
                            Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                        }
                    }
                }else{
                    Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
                }

                // Method is set last; for GET nothing is written, and the request is sent when the
                // response is first requested below.
                callHTTP.setRequestMethod("GET");
            }else{
                // A null or unknown requestType leaves callHTTP null, so no request is made and
                // the defaults above are returned.
                Log.d(TAG, "[ ERROR ] check request type");
            }

            // getResponseMessage is the first call that needs the response, so this is where the
            // GET is actually sent and where connect or read failures surface.
            if(callHTTP != null) {
                String responseMessage = callHTTP.getResponseMessage();
                // The code is stored as a string so it can be compared with "200" and passed to
                // getErrorInfo; getResponseCode returns the cached value on the second call.
                resultCode= callHTTP.getResponseCode()+"";
                requestStatus = getErrorInfo(responseMessage, callHTTP.getResponseCode()+"");
                Log.d(TAG, "[ 호출 상태 ] " + responseMessage + " , "+resultCode);
                // Only an exact 200 reads the body; any other code, including other 2xx codes,
                // returns an empty body with that code.
                if(resultCode.equals("200")==true) { //200은 정상
                    //결과값 및 에러확인
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            callHTTP.getInputStream(), "utf-8"));

                    String resultLine = null;
                    // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
                    while ((resultLine = reader.readLine()) != null) {
                        requestResult += resultLine;
                    }
                    reader.close();
                }
                // Released after the body is read; the parsed result below works only on the
                // collected string.
                callHTTP.disconnect();
            }


            //http 통신후 반환 결과 처리
            if (true) {
                // Records whether either JSON probe succeeded, which decides between a
                // pretty-printed log and a raw one.
                boolean jsonTypeCheck=false;
                //json 타입 결과값 case
                try {

                    // Tries JSONObject first and falls back to JSONArray only when that throws.
                    // For example, "[1,2]" fails as an object and is tagged JSONArray, "ok" fails
                    // both and leaves the tag null, and an empty body skips both probes.
                    if(requestResult!=null && requestResult.length()>0) {
                        JSONObject job = new JSONObject(requestResult);
                        // toString(4) only indents for the log; slot 2 still gets the unparsed
                        // body string.
                        Log.d(TAG, "[ 호출 결과 ] " + job.toString(4));
                        resultJSONType=RETURN_JSON_TYPE.JSONObject;
                        jsonTypeCheck = true;
                    }
                } catch (Exception e) {
                    try {
                        if(requestResult!=null && requestResult.length()>0) {
                            JSONArray jar = new JSONArray(requestResult);
                            Log.d(TAG, "[ 호출 결과 ] " + jar.toString(4));
                            resultJSONType=RETURN_JSON_TYPE.JSONArray;
                            jsonTypeCheck = true;
                        }
                    } catch (Exception ee) {
                    }
                }

                //json 타입 결과 값이 아니면
                if (jsonTypeCheck == false) {
                    // Non-JSON or empty bodies are logged as received.
                    Log.d(TAG, "[ 호출 결과 ] " + requestResult);
                }
            }

            //최종 결과값
            resultData[0] = Integer.parseInt(resultCode);
            // Slot 0 is parsed from resultCode, which holds either "0" or the decimal form of
            // getResponseCode, so parseInt accepts it.
            resultData[1] = requestStatus;//전체 상태 메세지
            resultData[2] = requestResult;//결과값
            resultData[3] = resultJSONType;//json타입

            // Slot 3 stays null whenever the body was empty or not JSON, so callers must check it
            // before casting slot 2.
            return resultData;
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged; the "throw" form satisfies the compiler's
            // need for a return path, though sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }




    //url 요청 : JSONArray or JSonObject 파라미터 전송시 사용
    public static Object[] requestProcessContentTypeJson(String callURLExplain, String url, String[] parameterNames, String[] parameterValues, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie, String[] headerNames, String[] headerValues) throws IOException {

        // Same LibConfig guard as requestProcess, but outside any try, so the RuntimeException and
        // the declared IOException reach the caller directly.
        if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject() == true) {
            Log.e(TAG, LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }

        //post, get 으로 전달된 파라미터 변수 모아서 전송하기
        JSONObject jsonObj = new JSONObject();
        // Builds one JSON object from the parameter arrays; each value must itself be JSON text to
        // be included.
        if(parameterNames != null) {
            for (int i = 0; i < parameterNames.length; i++) {
                // Entries with a null name or a null value are skipped; parameterValues must be at
                // least as long as parameterNames.
                if(parameterNames[i] != null && parameterNames.length != 0 && parameterValues[i] != null) {
                    //값이 있을 때만 파라미터를 넣는다
                    //json 파라미터 타입 구분
                    boolean typeJSONObject=false; //JSONObject
                    // The two flags record which parse succeeded, and the warning below fires only
                    // when neither did.
                    boolean typeJSONArray=false; //JSONArray
                    // A value is parsed as an object and then, independently, as an array. For
                    // example, names {"user","ids","tag"} with values {"{\"a\":1}","[1,2]","x"}
                    // produce a body holding "user":{"a":1} and "ids":[1,2], while "x" is dropped
                    // with only a log line.
                    try{
                        JSONObject temp = new JSONObject(parameterValues[i]);
                        // put replaces an earlier value under the same key, so with duplicate
                        // names the last parsable value wins.
                        jsonObj.put(parameterNames[i], temp);
                        typeJSONObject=true;
                        Log.d(TAG, " put parameter parsing type : JSONObject ");
                    }catch (Exception e){
                    }

                    try{
                        JSONArray temp = new JSONArray(parameterValues[i]);
                        jsonObj.put(parameterNames[i], temp);
                        typeJSONArray=true;
                        Log.d(TAG, " put parameter parsing type : JSONArray ");
                    }catch (Exception e){
                    }

                    if(typeJSONObject ==false && typeJSONArray ==false){
                        Log.d(TAG, " error : do not json parameter ");
                    }

                }
            }
        }
        // With no usable parameters this is "{}"; it is sent as the POST body and, for GET,
        // appended to the URL as raw JSON text without URL encoding.
        String urlParamenter=jsonObj.toString();

        // Logs the request before any connection is opened, including the JSON text that will be
        // sent.
        Log.d(TAG, "[ 호출 URL설명 ] " + callURLExplain);
        Log.d(TAG, "[ 호출 URL ] " + url);
        Log.d(TAG, "[ Content-type ] Json");
        Log.d(TAG, "[ 파라미터 값 ] " + urlParamenter);
        Log.d(TAG, "[ 요청 타입 ] " + requestType);

        // Defaults that survive when requestType is neither POST nor GET: the caller then gets
        // code 0, an empty status and an empty body.
        String requestResult = "";

        String resultCode= "0";
        String requestStatus="";

        // Same four-slot layout as requestProcess.
        final Object[] returnResultData = {null, null, null, null};  //0:코드값, 1:상태값, 2:결과값, 3:json타입
        RETURN_JSON_TYPE parsingJSONType=null;

        //HTTP 접속 객체 선언을 위한 변수
        HttpURLConnection callHTTP = null;

        // POST sends the JSON text as the request body to the unchanged URL.
        if(requestType==REQUEST_TYPE.POST){
            //HTTP 호출객체 생성
            URL callURL = new URL(url);

            //HTTP 접속객체선언
            if (url.startsWith("https://")) { //SSL관련 처리
                // Same cast rule as requestProcess: an https URL must yield an HttpsURLConnection.
                callHTTP = (HttpsURLConnection) callURL.openConnection();
            }else{
                callHTTP = (HttpURLConnection) callURL.openConnection();
            }

            //접속 "PROPERTY" 설정하기
            if (headerNames != null) {
                // Caller headers go first, so the Cookie and Content-Type values set later replace
                // any caller value under the same key.
                for (int i = 0; i < headerNames.length; i++) {
                    if (headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                        callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                    }
                }
            }
            // Only the connect phase is limited, to 5000 ms.
            callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
            callHTTP.setUseCaches(false);


            //쿠키 명기
            if(requestCookie == REQUEST_COOKIE.ENABLE) {
                // Cookie header is added only when both the WebUtilsCookieSet instance and its
                // cookie manager exist; otherwise the request is sent without cookies.
                if (WebUtilsCookieSet.getInstance() == null) {
                    Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.");
                } else {
                    if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                        callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                    } else {
                        Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                    }
                }
            }else{
                // requestCookie must not be null, since name() is called on it here.
                Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
            }

            //POST 형태로 URL요청
            callHTTP.setRequestMethod("POST");
            // doOutput must be true before getOutputStream below; the JSON Content-Type is set
            // after the caller headers.
            callHTTP.setDoOutput(true);
            callHTTP.setRequestProperty("Content-Type", "application/json");
            //전송 파라미터 작성
            DataOutputStream wr = new DataOutputStream(callHTTP.getOutputStream());
            //전송 파라미터 작성 (JSON 은 UTF-8 로)
            wr.write(urlParamenter.getBytes("utf-8"));
            //전송 파라미터 전송
            wr.flush();
            // Closing ends the body; the JSON was written with getBytes("utf-8") rather than
            // writeBytes, so non-ASCII text keeps all its bytes.
            wr.close();

        }else if(requestType==REQUEST_TYPE.GET){
            // GET puts the JSON text directly after '?', so a body like {"a":1} becomes part of
            // the URL as is.
            URL callURL = new URL(url+"?"+urlParamenter);
            Log.d(TAG, "[ 조합 URL ]"+url+"?"+urlParamenter);

            //HTTP 접속객체선언
            if (url.startsWith("https://")) { //SSL관련 처리
                // Same https cast rule as the POST branch.
                callHTTP = (HttpsURLConnection) callURL.openConnection();
            }else{
                callHTTP = (HttpURLConnection) callURL.openConnection();
            }

            //접속 객체 specification 설정
            if(headerNames != null) {
                // Caller headers are applied before the fixed Content-Type below.
                for (int i = 0; i < headerNames.length; i++) {
                    if(headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                        callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                    }
                }
            }
            // GET still declares application/json even though the data travels in the URL.
            callHTTP.setRequestProperty("Content-Type", "application/json");
            callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
            // Caching is off so the server is always asked.
            callHTTP.setUseCaches(false);

            // Same three-way cookie handling as the POST branch.
            if(requestCookie == REQUEST_COOKIE.ENABLE) {
                if (WebUtilsCookieSet.getInstance() == null) {
                    Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                } else {
                    if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                        callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                    } else {
                        Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                    }
                }
            }else{
                // requestCookie must not be null here either.
                Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
            }

            // Method set last; the request goes out when the response is first requested.
            callHTTP.setRequestMethod("GET");
        }else{
            // An unknown or null requestType skips the network, and the defaults are returned.
            Log.d(TAG, "[ ERROR ] check request type");
        }

        // Without a surrounding try, connection failures here leave as the declared IOException.
        if(callHTTP != null) {
            // First call needing the response, so the GET is sent at this point.
            String responseMessage = callHTTP.getResponseMessage();
            resultCode= callHTTP.getResponseCode()+"";
            requestStatus = getErrorInfo(responseMessage, callHTTP.getResponseCode()+"");
            Log.d(TAG, "[ 호출 상태 ] " + responseMessage + " , "+resultCode);
            // Body is read only for an exact 200.
            if(resultCode.equals("200")) { //200은 정상
                //결과값 및 에러확인
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        callHTTP.getInputStream(), "utf-8"));

                String resultLine = null;
                // readLine drops line breaks, so lines are joined with nothing between them.
                while ((resultLine = reader.readLine()) != null) {
                    requestResult += resultLine;
                }
                reader.close();
            }
            // Connection released before the body string is inspected.
            callHTTP.disconnect();
        }


        //http 통신후 반환 결과 처리
        if (true) {
            // Same JSONObject-then-JSONArray probe as requestProcess; only the tag and the log
            // differ by outcome.
            boolean jsonTypeCheck=false;
            //json 타입 결과값 case
            try {

                // An empty body skips both probes and leaves the tag null.
                if(requestResult!=null && requestResult.length()>0) {
                    JSONObject job = new JSONObject(requestResult);
                    Log.d(TAG, "[ 호출 결과 ] " + job.toString(4));
                    parsingJSONType=RETURN_JSON_TYPE.JSONObject;
                    jsonTypeCheck = true;
                }
            } catch (Exception e) {
                try {
                    if(requestResult!=null && requestResult.length()>0) {
                        JSONArray jar = new JSONArray(requestResult);
                        Log.d(TAG, "[ 호출 결과 ] " + jar.toString(4));
                        parsingJSONType=RETURN_JSON_TYPE.JSONArray;
                        jsonTypeCheck = true;
                    }
                } catch (Exception ee) {
                }
            }

            //json 타입 결과 값이 아니면
            if (jsonTypeCheck == false) {
                // Logged raw when neither probe succeeded.
                Log.d(TAG, "[ 호출 결과 ] " + requestResult);
            }
        }

        //최종 결과값
        returnResultData[0] = Integer.parseInt(resultCode);
        // Status text from getErrorInfo, built from the server message and code.
        returnResultData[1] = requestStatus;
        returnResultData[2] = requestResult;
        returnResultData[3] = parsingJSONType;

        // Slot 3 is null unless the body parsed as JSON.
        return returnResultData;
    }



    //파일 다운로드 : 이미지나 다운로드
    public static Object[] requestProcessForDownload(String callURLExplain, String url, String[] parameterNames, String[] parameterValues, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie, String[] headerNames, String[] headerValues, Context context, DOWNLOAD_TYPE localStorageType, String imageFileName, String imageSavePath) {
        // Throwables, including checked ones, leave through sneakyThrow unchanged, so the missing
        // throws clause does not hide them.
        try {
            //테스트 로그 파일데이터
            StringBuffer resultLogInfo =new StringBuffer();

            //post, get 으로 전달된 파라미터 변수 모아서 전송하기
            //HTTP 호출에 필요한 파라미터들
            List<NameValuePair> parameterPairs = new ArrayList<NameValuePair>();
            // Unlike requestProcess, null names or values are not filtered out here, and no
            // LibConfig check runs before the request.
            String urlParamenter="";
            if(parameterNames != null) {
                for (int i = 0; i < parameterNames.length; i++) {
                    parameterPairs.add(new BasicNameValuePair(parameterNames[i], parameterValues[i]));
                }
                // UTF-8 form encoding, as in requestProcess.
                urlParamenter = URLEncodedUtils.format(parameterPairs, "utf-8");
            }

            // Request summary is logged before the connection is opened.
            Log.d(TAG, "[ 호출 URL설명 ] " + callURLExplain);
            Log.d(TAG, "[ 호출 URL ] " + url);
            Log.d(TAG, "[ 파라미터 값 ] " + urlParamenter);
            Log.d(TAG, "[ 요청 타입 ] " + requestType);




            //  post 일떄
            HttpURLConnection callHTTP = null;
            // POST sends the encoded parameters as the body.
            if(requestType==REQUEST_TYPE.POST){
                //HTTP 호출객체 생성
                URL callURL = new URL(url);

                //HTTP 접속객체선언
                if (url.startsWith("https://")) { //SSL관련 처리
                    // Same https cast rule as the other methods.
                    callHTTP = (HttpsURLConnection) callURL.openConnection();
                }else{
                    callHTTP = (HttpURLConnection) callURL.openConnection();
                }

                // Caller headers are applied before the cookie header, which replaces any caller
                // "Cookie" value.
                if (headerNames != null) {
                    for (int i = 0; i < headerNames.length; i++) {
                        if (headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                            callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                }
                // Only the connect phase is limited to 5000 ms; the download read has no timeout
                // set here.
                callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
                // Cache off so the file is fetched fresh.
                callHTTP.setUseCaches(false);


                //쿠키 명기
                if(requestCookie == REQUEST_COOKIE.ENABLE) {
                    // Cookie header only when both the singleton and its cookie manager exist.
                    if (WebUtilsCookieSet.getInstance() == null) {
                        Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                    } else {
                        if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                            callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                        } else {
                            Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                        }
                    }
                }else{
                    // requestCookie must not be null.
                    Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
                }

                callHTTP.setRequestMethod("POST");
                // doOutput before getOutputStream; the body is ASCII after URL encoding, so
                // writeBytes loses nothing.
                callHTTP.setDoOutput(true);
                //전송 파라미터 작성
                DataOutputStream wr = new DataOutputStream(callHTTP.getOutputStream());
                //전송 파라미터 작성
                wr.writeBytes(urlParamenter);
                //전송 파라미터 전송
                wr.flush();
                // Closing ends the POST body.
                wr.close();

            }else if(requestType==REQUEST_TYPE.GET){
                // Query appended after '?', as in requestProcess.
                URL callURL = new URL(url+"?"+urlParamenter);
                Log.d(TAG, "[ 조합 URL ]"+url+"?"+urlParamenter);

                //HTTP 접속객체선언
                if (url.startsWith("https://")) { //SSL관련 처리
                    // Same cast rule.
                    callHTTP = (HttpsURLConnection) callURL.openConnection();
                }else{
                    callHTTP = (HttpURLConnection) callURL.openConnection();
                }

                //접속 객체 specification 설정
                if(headerNames != null) {
                    // Caller headers first, then the fixed content-type below.
                    for (int i = 0; i < headerNames.length; i++) {
                        if(headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                            callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                }
                // Set after the caller headers.
                callHTTP.setRequestProperty("content-type", "text/plain; charset=utf-8");
                callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
                // Cache off.
                callHTTP.setUseCaches(false);


                // Same cookie handling as the POST branch.
                if(requestCookie == REQUEST_COOKIE.ENABLE) {
                    if (WebUtilsCookieSet.getInstance() == null) {
                        Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                    } else {
                        if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                            callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                        } else {
                            Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                        }
                    }
                }else{
                    // requestCookie must not be null.
                    Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
                }

                // The GET is sent when the response is first requested.
                callHTTP.setRequestMethod("GET");
            }else{
                // Unknown type leaves callHTTP null; the method then returns code 0 with no file
                // written.
                Log.d(TAG, "[ ERROR ] check request type");
            }

            // Stay "0" and empty when no connection was made.
            String resultCode= "0";
            String requestStatus="";

            //완료후 결과값 정보 가져오기
            if(callHTTP != null) {
                // First response access, which sends a GET.
                String responseMessage = callHTTP.getResponseMessage();
                // The HTTP code is kept unless saving the body fails below.
                resultCode= callHTTP.getResponseCode()+"";
                requestStatus = getErrorInfo(responseMessage, callHTTP.getResponseCode()+"");
                Log.d(TAG, "[ 호출 상태 ] " + responseMessage + " , "+resultCode);

                // Compared as an int here rather than as a string; only 200 triggers a save.
                if(callHTTP.getResponseCode() == HttpURLConnection.HTTP_OK) { // 200은 정상

                        // Declared outside the try so the catch can close whichever stream was
                        // opened.
                        InputStream input = null;
                        FileOutputStream output = null;
                        try {
                            // Download details are collected in resultLogInfo and logged once
                            // after the connection closes.
                            resultLogInfo.append("\n[다운로드][저장 타입] "+localStorageType);
                            resultLogInfo.append("\n[다운로드][저장 경로] "+imageSavePath);
                            resultLogInfo.append("\n[다운로드][저장 파일명] "+imageFileName);

                            File targetFile = null;
                            // LOCAL_STORAGE writes into imageSavePath as it stands; the directory
                            // is not created, so a missing directory makes FileOutputStream throw
                            // and the catch reports the failure.
                            if(localStorageType == DOWNLOAD_TYPE.LOCAL_STORAGE){
                                targetFile = new File(imageSavePath, imageFileName);
                                // An existing file of the same name is deleted first, so the
                                // download replaces it.
                                if(targetFile.exists()){
                                    targetFile.delete();
                                }
                                output = new FileOutputStream(targetFile);
                            }else if(localStorageType == DOWNLOAD_TYPE.LOCAL_DATA){
                                // LOCAL_DATA creates the directory if absent; mkdir makes one
                                // level only, so its parent must already exist.
                                File directoryPath = new File(imageSavePath);
                                if(!directoryPath.exists()){
                                    directoryPath.mkdir();
                                }
                                // Same replace-existing rule as LOCAL_STORAGE.
                                targetFile = new File(imageSavePath, imageFileName);
                                if(targetFile.exists()){
                                    targetFile.delete();
                                }
                                output = new FileOutputStream(targetFile);
                            }


                            // With any localStorageType other than the two handled above, output
                            // stays null. The first write throws, and the failure is reported as
                            // below.
                            input = callHTTP.getInputStream();

                            // Copies the body in 1024-byte chunks; each write uses only the count
                            // read, so a final short chunk of, say, 300 bytes writes exactly 300.
                            byte[] buffer = new byte[1024];
                            int bufferLength = 0;
                            while ((bufferLength = input.read(buffer)) > 0) {
                                output.write(buffer, 0, bufferLength);
                            }
                            // Both streams close on the success path before the connection is
                            // released.
                            output.close();
                            input.close();
                            // Recorded only after the whole body was copied.
                            resultLogInfo.append("\n[다운로드][결과] 정상 ");
                        } catch (Exception e) {
                            // Any failure while opening, copying or closing lands here, with the
                            // exception message kept for the log.
                            resultLogInfo.append("\n[다운로드][결과] 실패 ");
                            resultLogInfo.append("\n[다운로드][에러] "+e.getMessage());
                            // 저장하지 못했으면 200 이 아닌 코드 0 과 에러 메세지를 돌려준다
                            resultCode = "0";
                            // getErrorInfo with "0" matches no table entry, so the description is
                            // the unknown-error text, and the server message slot holds the
                            // exception message instead.
                            requestStatus = getErrorInfo(e.getMessage(), resultCode);
                            // Close failures are ignored so the original error stays the reported
                            // one.
                            try { if (output != null) output.close(); if (input != null) input.close(); } catch (IOException ee) { }
                        }

                }
                // A non-200 response writes no file and returns its HTTP code with the matching
                // status text.
                callHTTP.disconnect();
            }


            //확인용 로그
            Log.d(TAG, "[ 호출 결과 ] " + resultLogInfo.toString());

            //최종 결과값
            final Object[] resultData = {null, null, null, null};  //0:코드값, 1:상태값, 2:결과값, 3:저장 타입
            // Code 0 here means either no request was made or a 200 response could not be saved.
            resultData[0] = Integer.parseInt(resultCode);     //코드값
            resultData[1] = requestStatus;   //전체 상태 메세지
            // Downloads return no body string; the file on disk is the result.
            resultData[2] = null;            //강제결과값
            // Slot 3 echoes the storage type, so RESULT_TYPE.JSON reads a DOWNLOAD_TYPE for this
            // method rather than a RETURN_JSON_TYPE.
            resultData[3] = localStorageType; //저장 타입

            // Four slots, as in the other methods.
            return resultData;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    //파일 업로드
    public static Object[] requestProcessForUploadFile(String callURLExplain
                                                       ,String url
                                                       ,String[] parameterNames
                                                       ,String[] parameterValues
                                                       ,String[] fileParameterNames
                                                       ,String[] uploadFileNames
                                                       ,String[] uploadFileDirectory
                                                       ,REQUEST_COOKIE requestCookie
                                                       ,String[] headerNames
                                                       ,String[] headerValues) throws IOException {

        // Collects "name:value," pairs only for the log line; it is not sent.
        StringBuffer parameterInfo=new StringBuffer();

        // Not wrapped in a try, so a bad URL or an open failure leaves as the declared
        // IOException; no LibConfig check runs here.
        URL callURL = new URL(url);
        // Always assigned below; it is non-null from here on.
        HttpURLConnection callHTTP;

        //HTTP 접속객체선언
        if (url.startsWith("https://")) { //SSL관련 처리
            // Same https cast rule as the other methods.
            callHTTP = (HttpsURLConnection) callURL.openConnection();
        }else{
            callHTTP = (HttpURLConnection) callURL.openConnection();
        }

        // Multipart pieces: each part opens with CRLF, "--*****" and CRLF, and the body ends with
        // "--*****--".
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";


        // Caller headers are set first, so the fixed Connection and Content-Type values below
        // replace any caller values under those keys.
        if (headerNames != null) {
            for (int i = 0; i < headerNames.length; i++) {
                if (headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                    callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                }
            }
        }

        //json일때 아래두줄 확인해야함.
        callHTTP.setRequestProperty("Connection", "Keep-Alive");
        // The boundary in this header must equal the delimiter written into the body, or the
        // server cannot split the parts.
        callHTTP.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

        // Upload is always POST.
        callHTTP.setRequestMethod("POST");


        //쿠키 명기
        if (requestCookie == REQUEST_COOKIE.ENABLE) {
            // Cookie header only when both the singleton and its cookie manager exist.
            if (WebUtilsCookieSet.getInstance() == null) {
                Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
            } else {
                if (WebUtilsCookieSet.getInstance().getCookieManager() != null) {
                    callHTTP.setRequestProperty("Cookie", WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain()));
                } else {
                    Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                }
            }
        } else {
            // requestCookie must not be null.
            Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( " + requestCookie.name() + " )");
        }

        // Only the connect phase is limited to 5000 ms.
        callHTTP.setConnectTimeout(5*1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
        // doOutput must be true before getOutputStream.
        callHTTP.setDoOutput(true);
        callHTTP.setUseCaches(false);
        // Every request property is set before this explicit connect, because URLConnection
        // rejects property changes once connected.
        callHTTP.connect();

        //전송 파라미터 작성
        DataOutputStream wr = new DataOutputStream(callHTTP.getOutputStream());

        // Both arrays must be non-null to send any text fields, and each value must be non-null,
        // since getBytes is called on it.
        if(parameterValues!=null && parameterNames!=null) {


            //파라미터 명기
            for(int i=0;i<parameterNames.length;i++){

                // One form field: CRLF, delimiter line, Content-Disposition with the quoted name,
                // a blank line, then the value.
                wr.writeBytes(lineEnd);
                wr.writeBytes(twoHyphens + boundary + lineEnd);
                // writeBytes keeps only the low byte of each char, so field names should be ASCII.
                wr.writeBytes("Content-Disposition: form-data; name="+"\""+parameterNames[i]+"\"");
                wr.writeBytes(lineEnd);
                wr.writeBytes(lineEnd);
                // Values are sent as UTF-8 bytes, so non-ASCII text keeps its encoding.
                wr.write(parameterValues[i].getBytes("utf-8"));
                // Values are logged as plain text.
                parameterInfo.append(parameterNames[i]+":"+parameterValues[i]+",");
            }

        }

        // Logged after the text fields are written, so the full parameter list is known.
        Log.d(TAG, "[ 호출 URL설명 ] " + callURLExplain);
        Log.d(TAG, "[ 호출 URL ] " + url);
        Log.d(TAG, "[ 파라미터 값 ] " + parameterInfo.toString());
        Log.d(TAG, "[ 요청 타입 ] POST");


        //파일 업로드
        //파라미터 명기
        for(int i=0;i<fileParameterNames.length;i++) {
            // fileParameterNames must be non-null; uploadFileNames and uploadFileDirectory are
            // read at the same index, and entries with a null or empty field name are skipped.
            if(fileParameterNames[i]!=null && fileParameterNames[i].length() != 0) {

                //하나만 사용하여 사진뿐만아닌 다른 모든 파일도 연결할 수 있음. filepath 부분이 달라지는 것임.

                Log.d(TAG, "[ 파일전송 시작 ] : "+uploadFileNames[i]);


                // uploadFileDirectory[i] is opened as the full file path, while uploadFileNames[i]
                // only sets the filename sent to the server; a missing file throws here and aborts
                // the request body.
                FileInputStream mFileInputStream = new FileInputStream(new File(uploadFileDirectory[i]));

                //파일정보 명기
                wr.writeBytes(lineEnd);
                wr.writeBytes(twoHyphens + boundary + lineEnd);
                // The part header is written as UTF-8 bytes, so non-ASCII file names are sent
                // encoded rather than truncated.
                wr.write(("Content-Disposition: form-data; name=" + "\"" + fileParameterNames[i] + "\";filename=" + "\"" + uploadFileNames[i] + "\"" + "").getBytes("utf-8"));
                wr.writeBytes(lineEnd);
                // Every file part is declared as application/octet-stream, followed by the blank
                // line that starts the content.
                wr.writeBytes("Content-Type: application/octet-stream" + lineEnd + lineEnd);


                if (mFileInputStream != null) {
                    // Chunk size is min(available, 1024) each time, and the buffer keeps the size
                    // from the first call. For a 2500-byte file the reads are 1024, 1024 and 452;
                    // then available gives 0, the read asks for 0 bytes and returns 0, and the
                    // loop ends.
                    int bytesAvailable = mFileInputStream.available();
                    int bufferSize = Math.min(bytesAvailable, 1024);
                    // An empty file gives a zero-length buffer, so the first read returns 0 and
                    // only the part header is sent.
                    byte[] buffer = new byte[bufferSize];

                    int bytesRead = mFileInputStream.read(buffer, 0, bufferSize);

                    while (bytesRead > 0) {
                        // Wraps the connection's output stream again for each chunk;
                        // DataOutputStream passes writes straight through, so the bytes follow the
                        // header written by wr in call order.
                        DataOutputStream dos = new DataOutputStream(callHTTP.getOutputStream());
                        dos.write(buffer, 0, bytesRead);
                        bytesAvailable = mFileInputStream.available();
                        bufferSize = Math.min(bytesAvailable, 1024);
                        bytesRead = mFileInputStream.read(buffer, 0, bufferSize);
                    }

                    // Each input file is closed after its content is written, before the next
                    // part.
                    mFileInputStream.close();
                }

                // Logged once the file's bytes are written.
                Log.d(TAG, "[파일전송 완료] ");

            }
        }


        // Closing delimiter "--*****--" ends the multipart body after all text and file parts.
        wr.writeBytes(lineEnd);
        wr.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

        //전송 파라미터 전송
        wr.flush();


        // Defaults returned when no body is read.
        String requestResult = "";
        String resultCode= "0";
        String requestStatus="";

        //완료후 결과값 정보 가져오기
        if(callHTTP != null) {
            // Reading the response finishes the upload request.
            String responseMessage = callHTTP.getResponseMessage();
            resultCode= callHTTP.getResponseCode()+"";
            // Status text from getErrorInfo, built from the server message and code.
            requestStatus = getErrorInfo(responseMessage, callHTTP.getResponseCode()+"");
            Log.d(TAG, "[ 호출 상태 ] " + responseMessage + " , "+resultCode);
            // Body read only for an exact 200.
            if(resultCode.equals("200")) { // 200은 정상
                //결과값 및 에러확인
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        callHTTP.getInputStream(), "utf-8"));

                String resultLine = null;
                // Lines joined without their line breaks.
                while ((resultLine = reader.readLine()) != null) {
                    requestResult += resultLine;
                }
                reader.close();
            }
            // Connection released before the body is probed.
            callHTTP.disconnect();
        }

        //http 통신후 반환 결과 처리
        RETURN_JSON_TYPE parsingJSONType=null;
        // Same JSONObject-then-JSONArray probe as the other methods.
        if (true) {
            boolean jsonTypeCheck=false;
            //json 타입 결과값 case
            try {

                // An empty body skips both probes and leaves the tag null.
                if(requestResult!=null && requestResult.length()>0) {
                    JSONObject job = new JSONObject(requestResult);
                    Log.d(TAG, "[ 호출 결과 ] " + job.toString(4));
                    parsingJSONType=RETURN_JSON_TYPE.JSONObject;
                    jsonTypeCheck=true;
                }
            } catch (Exception e) {
                try {
                    if(requestResult!=null && requestResult.length()>0) {
                        JSONArray jar = new JSONArray(requestResult);
                        Log.d(TAG, "[ 호출 결과 ] " + jar.toString(4));
                        parsingJSONType=RETURN_JSON_TYPE.JSONArray;
                        jsonTypeCheck=true;
                    }
                } catch (Exception ee) {
                }
            }

            //json 타입 결과 값이 아니면
            if (jsonTypeCheck == false) {
                // Logged raw when the body is not JSON.
                Log.d(TAG, "[ 호출 결과 ] " + requestResult);
            }
        }

        //최종 결과값
        final Object[] resultData = {null, null, null, null};  //0:코드값, 1:상태값, 2:결과값, 3:json타입
        // Parsed from the HTTP code string or the "0" default.
        resultData[0] = Integer.parseInt(resultCode);     //코드값
        resultData[1] = requestStatus;   //전체 상태 메세지
        resultData[2] = requestResult; //강제결과값
        resultData[3] = parsingJSONType; //json형태

        // Slot 2 is the raw body and slot 3 its JSON type or null.
        return resultData;

    }



    //url 요청 : 로그인 했을 때만
    public static Object[] requestProcessLogin(String callURLExplain, String url, String[] parameterNames, String[] parameterValues, REQUEST_TYPE requestType, REQUEST_COOKIE requestCookie, String[] headerNames, String[] headerValues){
        // No LibConfig check runs before this request; Throwables leave through sneakyThrow
        // unchanged.
        try {
            // Empty unless parameterNames is non-null.
            String urlParamenter="";
            //HTTP 호출에 필요한 파라미터들
            List<NameValuePair> parameterPairs = new ArrayList<NameValuePair>();

            //post, get 으로 전달된 파라미터 변수 모아서 전송하기
            if(parameterNames != null) {
                // Null names or values are skipped; parameterValues must be at least as long as
                // parameterNames.
                for (int i = 0; i < parameterNames.length; i++) {
                    if(parameterNames[i] != null && parameterValues[i] != null) {
                        parameterPairs.add(new BasicNameValuePair(parameterNames[i], parameterValues[i]));
                    }
                }
                // UTF-8 form encoding, as in requestProcess.
                urlParamenter = URLEncodedUtils.format(parameterPairs, "utf-8");
            }

            // Request summary logged before any connection.
            Log.d(TAG, "[ 호출 URL설명 ] " + callURLExplain);
            Log.d(TAG, "[ 호출 URL ] " + url);
            Log.d(TAG, "[ 파라미터 값 ] " + urlParamenter);
            Log.d(TAG, "[ 요청 타입 ] " + requestType);

            // Defaults returned when no request is made or no 200 body is read.
            String requestResult = "";
            String resultCode= "0";
            String requestStatus="";

            //  post 일떄
            HttpURLConnection callHTTP =null;
            // POST sends the encoded parameters as the body; neither branch of this method sends a
            // Cookie header.
            if(requestType==REQUEST_TYPE.POST){
                //HTTP 호출객체 생성
                URL callURL = new URL(url);

                //HTTP 접속객체선언
                if (url.startsWith("https://")) { //SSL관련 처리
                    // Same https cast rule as the other methods.
                    callHTTP = (HttpsURLConnection) callURL.openConnection();
                }else{
                    callHTTP = (HttpURLConnection) callURL.openConnection();
                }

                //접속 객체 specification 설정
                if (headerNames != null) {
                    // Caller headers are applied as given.
                    for (int i = 0; i < headerNames.length; i++) {
                        if (headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                            callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                }
                // Only the connect phase is limited to 5000 ms.
                callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
                // Cache off so the login always reaches the server.
                callHTTP.setUseCaches(false);

                callHTTP.setRequestMethod("POST");
                // doOutput before getOutputStream; writeBytes is enough for URL-encoded ASCII.
                callHTTP.setDoOutput(true);
                //전송 파라미터 작성
                DataOutputStream wr = new DataOutputStream(callHTTP.getOutputStream());
                //전송 파라미터 작성
                wr.writeBytes(urlParamenter);
                //전송 파라미터 전송
                wr.flush();
                // Closing ends the POST body.
                wr.close();

            }else if(requestType==REQUEST_TYPE.GET){
                // Query appended after '?'.
                URL callURL = new URL(url+"?"+urlParamenter);
                Log.d(TAG, "[ 조합 URL ]"+url+"?"+urlParamenter);

                //HTTP 접속객체선언
                if (url.startsWith("https://")) { //SSL관련 처리
                    // Same cast rule.
                    callHTTP = (HttpsURLConnection)callURL.openConnection();
                }else{
                    callHTTP = (HttpURLConnection)callURL.openConnection();
                }

                //접속 객체 specification 설정
                if(headerNames != null) {
                    // Caller headers first, then the fixed content-type.
                    for (int i = 0; i < headerNames.length; i++) {
                        if(headerNames[i] != null && headerNames[i].length() != 0 && headerValues[i] != null) {
                            callHTTP.setRequestProperty(headerNames[i], headerValues[i]);
                        }
                    }
                }
                // Set after the caller headers.
                callHTTP.setRequestProperty("content-type", "text/plain; charset=utf-8");
                callHTTP.setConnectTimeout(5 * 1000); //5 second //방문하고자 하는 사이트가 서버 무응답 시 기다리는 시간
                callHTTP.setUseCaches(false);
                // The GET is sent when the response is first requested.
                callHTTP.setRequestMethod("GET");
            }else{
                // Unknown type skips the network and returns the defaults.
                Log.d(TAG, "[ ERROR ] check request type");
            }

            //완료후 결과값 정보 가져오기
            if(callHTTP != null) {
                // First response access; the request is sent here if not already sent.
                String responseMessage = callHTTP.getResponseMessage();
                resultCode= callHTTP.getResponseCode()+"";
                // Status text built from the server message and code.
                requestStatus = getErrorInfo(responseMessage, callHTTP.getResponseCode()+"");
                Log.d(TAG, "[ 호출 상태 ] " + responseMessage + " , "+resultCode);
                // Cookies are stored and the body read only on an exact 200, so a failed login
                // leaves the shared cookie manager unchanged.
                if(resultCode.equals("200")==true) { // 200은 정상


                    //세션(쿠키) 동기 처리 시작
                    if(requestCookie == REQUEST_COOKIE.ENABLE) {
                        // requestCookie here controls storing cookies from the response, not
                        // sending them.
                        if (WebUtilsCookieSet.getInstance() == null) {
                            Log.d(TAG, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                        } else {
                            //세션 set 동기화
                            //쿠키값 가져오기
                            List<String>  cookies= null;
                            // Full response header map, used to find cookie headers.
                            Map<String, List<String>> headers = callHTTP.getHeaderFields();

                            // Logs the header names so a missing cookie header can be seen.
                            Log.d(TAG, "[ 세션(쿠키) 추출 ][ HeaderInfo ] " + headers.keySet().toString());

                            // Looks up the lower-case "set-cookie" key first.
                            cookies = headers.get("set-cookie");


                            List<String>  existCookies = null;
                            // Second source: an "exist-cookie" response header, used only when no
                            // set-cookie list was found.
                            existCookies =headers.get("exist-cookie");

                            Log.d(TAG, "[ 세션(쿠키) 추출 ][ RootDomain ][ " + WebUtilsCookieSet.getInstance().getCookieSyncDomain() + " ] ");

                            // Priority is set-cookie, then exist-cookie; when both are absent
                            // cookies stays null.
                            if(cookies!=null){
                                Log.d(TAG, "[ 세션(쿠키) 추출 ][ set-cookie ] ");
                            }else if(existCookies!=null){
                                Log.d(TAG, "[ 세션(쿠키) 추출 ][ exist-cookie ] ");
                                cookies=existCookies;
                            }

                            //쿠키 정보가 있으면 새로 갱신하기
                            if (cookies != null) {
                                // Each header value is stored under the cookie sync domain rather
                                // than the request host, which is the same domain the other
                                // methods read their Cookie header from. A cookie manager must
                                // already exist, since it is used here without a null check.
                                for (String value : cookies) {

                                    WebUtilsCookieSet.getInstance().getCookieManager().setCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain(), value);
                                    // Syncs after each cookie; CookieSyncManager.getInstance
                                    // throws IllegalStateException unless
                                    // CookieSyncManager.createInstance was called earlier in the
                                    // process.
                                    CookieSyncManager.getInstance().sync();
                                }
                            } else {

                                // The request still succeeds and the body is still read when no
                                // cookie header came back.
                                Log.d(TAG, "[ 세션(쿠키) 추출 ][unknown-cookie] 쿠키정보가 헤더에 없습니다.");
                            }
                        }
                    }else{
                        // requestCookie must not be null, since name() is called on it.
                        Log.d(TAG, "[ 세션(쿠키) 정보 ] 사용안함 ( "+requestCookie.name()+" )");
                    }
                    //세션(쿠키) 동기 처리 끝



                    //결과값 및 에러확인
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            callHTTP.getInputStream(), "utf-8"));

                    // Body read after cookie storage, with lines joined without breaks.
                    String resultLine = null;
                    while ((resultLine = reader.readLine()) != null) {
                        requestResult += resultLine;
                    }
                    reader.close();
                }
                // Connection released before the body is probed.
                callHTTP.disconnect();
            }




            //http 통신후 반환 결과 처리
            RETURN_JSON_TYPE parsingJSONType=null;
            // Same JSON probe as the other request methods.
            if (true) {
                // Set when either probe succeeds.
                boolean jsonTypeCheck=false;
                //json 타입 결과값 case
                try {

                    // An empty body skips both probes.
                    if(requestResult!=null && requestResult.length()>0) {
                        JSONObject job = new JSONObject(requestResult);
                        Log.d(TAG, "[ 호출 결과 ] " + job.toString(4));
                        // Tag set only after the object parse succeeds.
                        parsingJSONType=RETURN_JSON_TYPE.JSONObject;
                        jsonTypeCheck = true;
                    }
                } catch (Exception e) {
                    try {
                        if(requestResult!=null && requestResult.length()>0) {
                            JSONArray jar = new JSONArray(requestResult);
                            Log.d(TAG, "[ 호출 결과 ] " + jar.toString(4));
                            // Array tag set only when the object parse failed and the array parse
                            // succeeded.
                            parsingJSONType=RETURN_JSON_TYPE.JSONArray;
                            jsonTypeCheck = true;
                        }
                    } catch (Exception ee) {
                    }
                }

                //json 타입 결과 값이 아니면
                if (jsonTypeCheck == false) {
                    // Raw log for non-JSON bodies.
                    Log.d(TAG, "[ 호출 결과 ] " + requestResult);
                }
            }

            //최종 결과값
            final Object[] resultData = {null, null, null, null};  //0:코드값, 1:상태값, 2:결과값, 3:json타입
            // Parsed from the HTTP code string or the "0" default.
            resultData[0] = Integer.parseInt(resultCode);     //코드값
            resultData[1] = requestStatus;   //전체 상태 메세지
            resultData[2] = requestResult;  //강제결과값
            resultData[3] = parsingJSONType; //json형태

            // Same four-slot layout as requestProcess.
            return resultData;
        } catch (Throwable thrown) {
            // Original Throwable rethrown unwrapped.
            throw sneakyThrow(thrown);
        }
    }


    //선언되지 않은 checked 예외를 감싸지 않고 그대로 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so a checked Throwable is thrown while the
        // compiler treats T as unchecked at call sites; the RuntimeException return type only lets
        // callers write "throw sneakyThrow(x)".
        throw (T) thrown;
    }



    //요청 타입
    public static enum REQUEST_TYPE{
        //http 표준요청 GET, POST
        POST(),GET();
    }
    //쿠키 사용 여부
    public static enum REQUEST_COOKIE{
        /**
         * Only ENABLE triggers any cookie handling; DISABLE just logs, and a null value throws
         * where name() is called.
         */
        DISABLE(),ENABLE();
    }
    //리턴을 json 형태로 받을 시 어떤 타입인지 명기
    public static enum RETURN_JSON_TYPE{
        /**
         * Set in slot 3 only when the body parsed; names match the org.json classes to cast slot 2
         * into after parsing.
         */
        JSONObject(),JSONArray();
    }

    //파일 다운로드 타입
    public static enum DOWNLOAD_TYPE{
        /**
         * LOCAL_DATA creates the last directory level if absent, while LOCAL_STORAGE expects
         * imageSavePath to exist.
         */
        LOCAL_DATA(),LOCAL_STORAGE();
    }

    //리턴값 설정
    public static enum RESULT_TYPE{
        /**
         * Maps slot names to indexes of the returned arrays; for example,
         * result[RESULT_TYPE.CONTENTS.GET()] reads slot 2, the body string.
         */
        CODE(0),MESSAGE(1),CONTENTS(2),JSON(3);

        /**
         * Index into the four-slot result array, from 0 to 3.
         */
        private int value;

        /**
         * Stores the slot index given in each constant.
         */
        RESULT_TYPE(int _value) {
            value=_value;
        }

        /**
         * Returns the index for that slot.
         */
        public int GET(){
            return value;
        }
    }


}
