/*
 * Builds and runs one HTTP GET, URL-encoded POST or multipart POST request, optionally saving the
 * body of a 200 response to a file, and reports the outcome through a caller-supplied listener.
 * Callers chain the setters to fill the fields, then call request, which checks LibConfig,
 * configures a SimpleUrlConnector with the alert and timing options and registers an adapter whose
 * doInBackground runs doRequest. doRequest reads the setting fields, opens the connection,
 * attaches headers, the WebUtilsCookieSet cookie and the User-Agent, writes any body, then reads
 * the status and body. It returns the code, a Korean status description, the body text and its
 * JSON kind, while the adapter forwards ready, complete and error to the listener and adds
 * returnParameters to ready and complete.
 */
package com.altavo.utils.Library;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 파일업로드(멀티파트)가 가능한 호출 클래스.
 */
public class WebUtilsVer2Multi {

    /**
     * Tag passed to every Log call in this class.
     */
    private final String logTag = "[WebUtilsVer2Multi]";

    /**
     * Set by the constructor after reset, and handed both to LibConfig.create and to each
     * SimpleUrlConnector that request builds.
     */
    private Context context = null;

    private String cookieString = "";
    /**
     * Sent as the User-Agent header by doRequest only when it is non-null and non-empty; with the
     * empty default this class sets no User-Agent header at all.
     */
    private String userAgent = "";
    /**
     * Only printed in the log lines of doRequest; it never becomes part of the request itself.
     */
    private String requestComment = "";
    private String requestUrl = "";
    /**
     * downloadFileName and downloadPath name the target file of a download; they are read only
     * when fileDownload is set and the response status is 200.
     */
    private String downloadFileName = "";
    private String downloadPath = "";
    /**
     * Handed to the connector through setOptionLoadingAlertCommentTxt on every request, even when
     * loadingAlert is off.
     */
    private String loadingAlertComment = "";

	/**
	 * The header, parameter and file arrays are parallel: doRequest walks the first array of each
	 * group and reads the others at the same index, so they must be at least as long as it. They
	 * hold the caller's own arrays, so later changes by the caller show up in the next request.
	 */
	private String[] headerNames = null;
	private String[] headerValues = null;
	private String[] paramNames = null;
	private String[] paramValues = null;
	private String[] fileKeys = null;
	private String[] fileNames = null;
	private String[] filePaths = null;
    /**
     * Varargs array given to addReturnParameters and passed back unchanged to the listener's ready
     * and complete; null unless addReturnParameters was called.
     */
    private String[] returnParameters = null;

    /**
     * POST when true, GET otherwise; doRequest also forces it to true when multiPartRequest is
     * set.
     */
    private boolean usePost = false;
    private boolean useCookie = false;
    /**
     * printLog turns on the request and response log lines in doRequest; printLogDetail turns
     * those on too, and adds the connector's own logging, the callback trace lines in request and
     * the per-parameter log.
     */
    private boolean printLog = false;
    private boolean printLogDetail = false;
    private boolean multiPartRequest = false;
    /**
     * localDataDir and localStorageDir choose the download target; the storage branch is tested
     * first, so it is the one taken when both are set.
     */
    private boolean localDataDir = false;
    private boolean localStorageDir = false;
    /**
     * When true, a 200 body is written to a file instead of being read as text, and the returned
     * body text becomes null.
     */
    private boolean fileDownload = false;
    /**
     * Alert flags copied onto the connector in request; nothing happens for the other two unless
     * loadingAlert is set, and the back-key flag applies only to the standard alert, not the
     * custom one.
     */
    private boolean loadingAlert = false;
    private boolean loadingAlertCustomOption = false;
    private boolean loadingAlertBackKeyCancel = false;
    /**
     * Passed to the connector through setOptionEnableExitWaitSynchronization when set.
     */
    private boolean exitWaitSynchronization = false;

    /**
     * Handed to the connector unchanged through setOptionFinishWaitTime; 800 is the default that
     * reset restores.
     */
    private int finishWaitTime = 800;
    /**
     * Connect timeout in milliseconds given to setConnectTimeout on every branch; the default 5000
     * is five seconds.
     */
    private int connectWaitTime = 5000;

    /**
     * Listener for all outcomes; request and doRequest call into it on every path, so it must be
     * set before request is called.
     */
    private CallBackReturnResult callBackResult = null;

    /**
     * Listener the caller implements. ready and complete receive returnParameters; error receives
     * 999 for failures raised in this class and the connector's own codes with a
     * [SimpleUrlConnector] prefix; the dialog returned by catchLoadingAlertCustomOption is passed
     * back to the connector unchanged.
     */
    public interface CallBackReturnResult {
		public void isRunning();
        public ProgressDialog catchLoadingAlertCustomOption(ProgressDialog pd);
        public void ready(String[] returnParameters);
        public void complete(String[] returnParameters, String resultStr);
		public void error(int error_code , String error_string);
	}

    /**
     * reset runs before context is stored because reset sets context to null; swapping the two
     * lines would leave context null. LibConfig.create receives the same context, and request
     * later checks the result through LibConfig.getIntance.
     */
    public WebUtilsVer2Multi(Context context) {
        super();
        reset();
        this.context = context;
        LibConfig.create(this.context) ;
    }

    /**
     * Restores every setting field to its default values; callBackResult and logTag are left as
     * they are, and context is assigned again by the constructor right after.
     */
    private void reset(){
        this.context = null;
        cookieString = "";
        userAgent = "";
        requestComment = "";
        requestUrl = "";
        downloadFileName = "";
        downloadPath = "";
        headerNames = null;
        headerValues = null;
        paramNames = null;
        paramValues = null;
        fileKeys = null;
        fileNames = null;
        filePaths = null;
        usePost = false;
        useCookie = false;
        printLog = false;
        printLogDetail = false;
        multiPartRequest = false;
        localDataDir = false;
        localStorageDir = false;
        fileDownload = false;
        loadingAlertComment = "";
        loadingAlert = false;
        loadingAlertCustomOption = false;
        loadingAlertBackKeyCancel = false;
        exitWaitSynchronization = false;
        finishWaitTime = 800;
        connectWaitTime = 5000;
        returnParameters = null;
    }

    /**
     * Every setter returns this, so calls can be chained before request; the listener stored here
     * receives all results of the request.
     */
    public WebUtilsVer2Multi setOnCallBackReturnResult(CallBackReturnResult callBackResult){
		this.callBackResult = callBackResult;
		return this;
	}

    /**
     * Stored as given; validation happens only later in doRequest, where a null or empty URL
     * reports error 999.
     */
    public WebUtilsVer2Multi setReqeustUrlStr(String url){
		requestUrl = url;
		return this;
	}

	/**
	 * Label used only in log output, next to the URL.
	 */
	public WebUtilsVer2Multi setReqeustCommentStr(String comment){
		requestComment = comment;
		return this;
	}

	public WebUtilsVer2Multi setCookieString(String cookieStr){
		cookieString = cookieStr;
		return this;
	}

    /**
     * Replaces the whole User-Agent string; a later addUserAgent call discards it and rebuilds
     * from the system property.
     */
    public WebUtilsVer2Multi setChangeAllUserAgent(String userAgent){
        this.userAgent = userAgent;
        return this;
    }

    /**
     * Starts from the system http.agent property each time, so repeated calls do not accumulate:
     * addUserAgent("App/1", "X") gives the system agent followed by " App/1 X".
     */
    public WebUtilsVer2Multi addUserAgent(String... userAgentSub){
        this.userAgent = System.getProperty("http.agent");
        for(String agent : userAgentSub){
            this.userAgent += " "+agent;
        }
        return this;
    }

	/**
	 * Keeps both arrays, paired by index; a null names or values array throws NullPointerException
	 * here. When the request is built, entries with a null or empty name or a null value are
	 * skipped.
	 */
	public WebUtilsVer2Multi addHeaders(String[] names, String[] values){
		headerNames = new String[names.length];
		headerNames = names;
		headerValues = new String[values.length];
		headerValues = values;
		return this;
	}

	/**
	 * Same pairing as addHeaders. For GET and plain POST only a null name or null value drops a
	 * pair; for multipart an empty name drops it too.
	 */
	public WebUtilsVer2Multi addParameters(String[] names, String[] values){
		paramNames = new String[names.length];
		paramNames = names;
		paramValues = new String[values.length];
		paramValues = values;
		return this;
	}

	/**
	 * Makes doRequest send the URL-encoded parameters as the POST body instead of in the query
	 * string.
	 */
	public WebUtilsVer2Multi enableProtocalPOST(){
		usePost = true;
		return this;
	}

	/**
	 * Makes doRequest send the cookie stored for WebUtilsCookieSet's sync domain and, on a 200
	 * text response while none is stored yet, store the response's cookies.
	 */
	public WebUtilsVer2Multi enableProtocalCookie(){
		useCookie = true;
		return this;
	}

    /**
     * Logs the request and response summary lines in doRequest.
     */
    public WebUtilsVer2Multi enablePrintLog(){
        printLog = true;
        return this;
    }

    /**
     * Also enables the connector's logging and the callback trace lines.
     */
    public WebUtilsVer2Multi enablePrintLogDetail(){
        printLogDetail = true;
        return this;
    }

    /**
     * Switches the body to multipart/form-data and implies POST; file parameters are sent only in
     * this mode.
     */
    public WebUtilsVer2Multi enableMultiPartRequest(){
        multiPartRequest = true;
        return this;
    }

    /**
     * Three parallel arrays: the form field key, the file name written into the part header, and
     * the local path read from disk. An entry with any null or empty element is skipped and
     * logged.
     */
    public WebUtilsVer2Multi addFileUpLoadParameters(String[] keys, String[] names, String[] paths){
        fileKeys = new String[keys.length];
        fileKeys = keys;
        fileNames = new String[names.length];
        fileNames = names;
        filePaths = new String[paths.length];
        filePaths = paths;
        return this;
    }

    /**
     * Both values are used only together with one of the two download enable methods below.
     */
    public WebUtilsVer2Multi addFileDownLoadParameter(String fileName, String path){
        downloadFileName = fileName;
        downloadPath = path;
        return this;
    }

    /**
     * This variant creates downloadPath with mkdir when it is missing, so only its last segment
     * can be new.
     */
    public WebUtilsVer2Multi enableFileDownloadLocalDataDir(){
        fileDownload = true;
        localDataDir = true;
        return this;
    }

    /**
     * Writes into downloadPath as given; if the directory does not exist, opening the file fails
     * and the request ends in error 999.
     */
    public WebUtilsVer2Multi enableFileDownloadLocalStorageDir(){
        fileDownload = true;
        localStorageDir = true;
        return this;
    }

    /**
     * Without this call, the back-key and custom alert options have no effect.
     */
    public WebUtilsVer2Multi enableLoadingAlert(){
        loadingAlert = true;
        return this;
    }

    /**
     * Applied only when the custom alert option is off.
     */
    public WebUtilsVer2Multi enableLoadingAlertBackKeyCancel(){
        loadingAlertBackKeyCancel = true;
        return this;
    }

    /**
     * request then calls setOptionEnableDelayAlertCustomView instead of the standard delay alert,
     * and the back-key option is not applied.
     */
    public WebUtilsVer2Multi enableLoadingAlertCustomOption(){
        loadingAlertCustomOption = true;
        return this;
    }

    public WebUtilsVer2Multi enableExitWaitSynchronization(){
        exitWaitSynchronization = true;
        return this;
    }

    public WebUtilsVer2Multi setLoadingAlertComment(String text){
        loadingAlertComment = text;
        return this;
    }

    /**
     * Passed to setOptionFinishWaitTime as is; request applies it even when no alert is enabled.
     */
    public WebUtilsVer2Multi setWaitTimeCompletefinish(int finishWaitTime){
        this.finishWaitTime = finishWaitTime;
        return this;
    }

    /**
     * Limits only the connect phase of the request, in milliseconds.
     */
    public WebUtilsVer2Multi setWaitTimeConnect(int connectWaitTime){
        this.connectWaitTime = connectWaitTime;
        return this;
    }

    public WebUtilsVer2Multi addReturnParameters(String... returnParameters){
        this.returnParameters = returnParameters;
        return this;
    }

	/**
	 * Checks the library config first: a missing LibConfig instance or isReject throws
	 * RuntimeException to the caller instead of calling the listener. Otherwise it configures a
	 * SimpleUrlConnector, registers the adapter and calls open(true); any exception while doing so
	 * reaches the listener as error 999 with the exception text.
	 */
	public void request(){
        if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject()) {
            Log.e(logTag, LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }else{
            try{
                SimpleUrlConnector simpleConnector = new SimpleUrlConnector(context);
                // printLogDetail alone, not printLog, turns on the connector's own logging.
                if(printLogDetail){
                    Log.d(logTag, "Enable Print Log...");
                    simpleConnector.setOptionEnablePrintLog();
                }
                if(loadingAlert){
                    if(printLogDetail){
                        Log.d(logTag, "Enable Loading Alert");
                    }
                    if(loadingAlertCustomOption){
                        simpleConnector.setOptionEnableDelayAlertCustomView();
                    }else{
                        simpleConnector.setOptionEnableDelayAlert();
                        if(loadingAlertBackKeyCancel){
                            simpleConnector.setOptionEnableDelayAlertBackKeyCancel();
                        }
                    }
                }
                // This line logs even when both log flags are off.
                if(exitWaitSynchronization){
                    Log.d(logTag, "Enable Exit Wait Synchronization...");
                    simpleConnector.setOptionEnableExitWaitSynchronization();
                }
                // These two options are set whether or not any alert is enabled.
                simpleConnector.setOptionFinishWaitTime(finishWaitTime) ;
                simpleConnector.setOptionLoadingAlertCommentTxt(loadingAlertComment);
                // The adapter translates the connector's callbacks into the caller's interface,
                // adds returnParameters and prefixes connector errors; doInBackground is the only
                // place doRequest runs.
                simpleConnector.setOptionEnableCatchDoInBackground()
                .setOnCallBackReturnResult(new SimpleUrlConnector.CallBackReturnResult() {
                    @Override
                    public ProgressDialog catchLoadingAlertCustomOption(ProgressDialog pd) {
                        if(printLogDetail){
                            Log.d(logTag, "catchLoadingAlertCustomOption") ;
                        }
                        // The caller's return value goes straight back to the connector.
                        return callBackResult.catchLoadingAlertCustomOption(pd) ;
                    }

                    @Override
                    public void ready(){
                        if(printLogDetail){
                            Log.d(logTag, "ready");
                        }
                        callBackResult.ready(returnParameters) ;
                    }

                    @Override
                    public Object[] doInBackground(String... params){
                        Object[] result;
                        try{
                            if(printLogDetail){
                                Log.d(logTag, "doInBackground : "+Arrays.toString(params)) ;
                            }
                            result = doRequest();
                        } catch (final Exception e) {
                            if(printLogDetail){
                                Log.d(logTag, "fail doInBackground processor , doInBackground : "+Arrays.toString(params)) ;
                            }
                            callBackResult.error(999, "fail doInBackground processor , "+e.toString()) ;
                            result = null;
                        }
                        return result;
                    }

                    @Override
                    public void complete(String resultStr){
                        if(printLogDetail){
                            Log.d(logTag, "complete resultStr : "+resultStr);
                        }
                        // returnParameters is the same array given to ready, so the caller can
                        // match the two calls.
                        callBackResult.complete(returnParameters, resultStr) ;
                    }

                    @Override
                    public void error(int error_code, String error_string){
                        if(printLogDetail){
                            Log.d(logTag, "error code : "+error_code+" , msg : "+error_string);
                        }
                        // The prefix separates errors the connector reports from the 999 errors
                        // raised in this class.
                        callBackResult.error(error_code, "[SimpleUrlConnector] "+error_string) ;
                    }
                })
                .open(true);
            }catch (Exception e){
                if(printLogDetail){
                    Log.d(logTag, "exception , "+e.toString());
                }
                callBackResult.error(999, "request exception , "+e.toString()) ;
            }
        }
	}


    /**
     * Runs the whole exchange in the calling thread and returns {code, msgMean, resultStr, type}:
     * the status as Integer, a Korean status description, the body text (empty for non-200, null
     * after a download) and the body's JSON kind or null. An empty URL reports 999 and returns
     * null; I/O failures are thrown to doInBackground.
     */
    private Object[] doRequest() throws Exception {

        String paramUrl = "";
        // Collects multipart parameters and download progress text for the log lines.
        StringBuffer paramLog = new StringBuffer();
        HttpURLConnection connection = null;

        Object[] returnVal = null;

        // Reports through the listener and returns null, so doInBackground passes the null on
        // without raising a second error.
        if(requestUrl == null || requestUrl.length() == 0){
            if(printLog){
                Log.d(logTag,"올바른 호출 URL을 입력하세요.");
            }
            callBackResult.error(999, "올바른 호출 URL을 입력하세요.") ;
            return returnVal;
        }

        // Multipart puts the parameters inside the body, so the URL-encoded string is not built
        // and paramUrl stays empty.
        if(multiPartRequest){
            usePost=true;
        }else{

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            if(paramNames!=null){
                for(int i=0;i< paramNames.length;i++){

                    // Only a null name or a null value drops a pair; an empty name is still
                    // encoded, giving a pair such as =value.
                    if (paramNames[i]!=null && (paramNames.length != 0 && paramValues[i] != null)) {
                        params.add(new BasicNameValuePair(paramNames[i], paramValues[i]));
                    }

                    // This log line runs for dropped pairs too.
                    if (printLogDetail){
                        Log.d(logTag, "parameter [ \"" + paramNames[i] + "\" : \"" + paramValues[i] + "\" ]");
                    }

                }
                // format applies form encoding: names {"q","page"} with values {"a b","2"} give
                // q=a+b&page=2, and non-ASCII text becomes %XX escapes of its UTF-8 bytes.
                paramUrl = URLEncodedUtils.format(params, "utf-8");
            }

            if (printLog||printLogDetail){
                Log.d(logTag, "[ 호출 URL설명 ] "+requestComment);
                Log.d(logTag, "[ 호출 URL ] "+requestUrl);
                Log.d(logTag, "[ 파라미터 값 ] "+paramUrl);
                Log.d(logTag, "[ 요청 타입 ] "+ (usePost?"POST":"GET"));
            }

        }


        // POST branch: all request properties are set before connect or getOutputStream, because
        // HttpURLConnection rejects them with IllegalStateException once it is connected.
        if (usePost){

            URL u = new URL(requestUrl);

            // The protocol comes from the URL itself; the https test only decides which cast is
            // applied to the object openConnection returns.
            if (requestUrl.startsWith("https://")) {
                connection = (HttpsURLConnection) u.openConnection();
            }else{
                connection = (HttpURLConnection) u.openConnection();
            }

            //header set!

            if(headerNames!=null){
                // Caller headers go first, so the later Cookie, User-Agent and multipart
                // Content-Type calls replace a caller header of the same name, since
                // setRequestProperty overwrites.
                for(int i=0;i< headerNames.length;i++){
                    if(headerNames[i]!=null && (headerNames[i].length()!=0 && headerValues[i]!=null)){
                        connection.setRequestProperty(headerNames[i], headerValues[i]);
                    }
                }
            }

            if (useCookie){

                // Sending a cookie needs a WebUtilsCookieSet instance that holds a cookie manager;
                // each missing piece is only logged, and the request then goes out without a
                // Cookie header.
                if (WebUtilsCookieSet.getInstance()==null){
                    if(printLog||printLogDetail){
                        Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.");
                    }
                }else{
                    if(WebUtilsCookieSet.getInstance().getCookieManager()==null){
                        if(printLog||printLogDetail){
                            Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                        }
                    }else{
                        if(printLog||printLogDetail){
                            Log.d(logTag, "[ 세션(쿠키) 정보 ] 요청 도메인 : "+WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                        }
                        String originCookieValue = "";
                        if(WebUtilsCookieSet.getInstance().getCookieManager()!=null){
                            originCookieValue = WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                        }
                        if (originCookieValue==null||originCookieValue.length()==0){
                            if(printLog||printLogDetail){
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] 생성 된 쿠키값이 없습니다.");
                            }
                        }else{
                            connection.setRequestProperty("Cookie", originCookieValue);
                            if(printLog||printLogDetail){
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] "+originCookieValue);
                            }
                        }
                    }
                }

            }else{
                if(printLog||printLogDetail){
                    Log.d(logTag, "[ 세션(쿠키) 정보 ] 사용안함 ");
                }
            }


            if(userAgent != null && userAgent.length()!=0){
                connection.setRequestProperty("User-Agent", userAgent);
            }


            // Body for a parameter id=7 and one file: CRLF --***** CRLF Content-Disposition:
            // form-data; name="id" CRLF CRLF 7, then CRLF --***** CRLF the file's disposition line
            // CRLF the Content-Type line CRLF CRLF the bytes, then CRLF --*****-- CRLF. Each part
            // starts with CRLF, so its boundary line also closes the previous part's content.
            if (multiPartRequest){

                String lineEnd = "\r\n";
                String twoHyphens = "--";
                String boundary =  "*****";

                connection.setRequestProperty("Connection", "Keep-Alive");
                // The boundary declared here must match the string the body writes between parts.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(connectWaitTime);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.connect();


                // writeBytes sends only the low eight bits of each char, so names, keys and file
                // names travel that way, while parameter values are encoded with
                // getBytes("utf-8").
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

                //////////////////////////
                // PARAMETER 붙이기
                //////////////////////////

                if(paramNames!=null && paramValues!=null){
                    for(int i=0;i< paramNames.length;i++){
                        // Here an empty name also skips the pair, unlike the URL-encoded path
                        // above.
                        if (paramNames[i]!=null && (paramNames[i].length()!=0 && paramValues[i]!=null)) {
                            dos.writeBytes(lineEnd);
                            dos.writeBytes(twoHyphens + boundary + lineEnd);
                            dos.writeBytes("Content-Disposition: form-data; name=\""+paramNames[i]+"\"");
                            dos.writeBytes(lineEnd);
                            dos.writeBytes(lineEnd);
                            dos.write(paramValues[i].getBytes("utf-8"));
                            // paramLog feeds the summary log below; for downloads, progress text
                            // is appended to it later.
                            paramLog.append(paramNames[i]+":"+paramValues[i]+",");
                        }
                    }
                }

                if (printLog||printLogDetail){
                    Log.d(logTag, "[ 호출 URL설명 ] "+requestComment);
                    Log.d(logTag, "[ 호출 URL ] "+requestUrl);
                    Log.d(logTag, "[ 파라미터 값 ] "+paramLog.toString());
                    Log.d(logTag, "[ 요청 타입 ] POST");
                }

                /////////////////////////////
                // 파일 전송
                ////////////////////////////
                if(fileKeys!=null){
                    for(int i=0;i< fileKeys.length;i++){

                        // fileNames[i] and filePaths[i] are read at fileKeys' index, so the three
                        // arrays need matching lengths.
                        if (fileKeys[i]!=null && (fileKeys[i].length()!=0 && fileNames[i]!=null && fileNames[i].length() !=0 && filePaths[i]!=null && filePaths[i].length()!=0 )) {

                            if (printLog||printLogDetail){
                                Log.d(logTag, "[ 파일전송 시작 ] name : "+fileNames[i]+" , path : "+filePaths[i]);
                            }


                            // A missing or unreadable path throws here, after earlier parts are
                            // already written; the exception ends doRequest and is reported as
                            // error 999.
                            FileInputStream fileInputStream = new FileInputStream(new File(filePaths[i]));

                            dos.writeBytes(lineEnd);
                            dos.writeBytes(twoHyphens + boundary + lineEnd);
                            dos.writeBytes("Content-Disposition: form-data; name=\""+fileKeys[i]+"\""+";filename=\""+fileNames[i]+"\"");
                            dos.writeBytes(lineEnd);
                            // Every file goes out as application/octet-stream, whatever its name.
                            dos.writeBytes("Content-Type: application/octet-stream\r\n\r\n");

                            int bytesAvailable = 0;
                            int bufferSize = 0;
                            byte[] buffer = null;
                            int maxBufferSize = 1024;
                            int bytesRead = 0;

                            if (fileInputStream != null){

                                // Chunks are sized by available(), at most 1024: a 2500-byte file
                                // reads 1024, 1024 and 452 bytes, then available() gives 0, read
                                // asks for 0 bytes and returns 0, and the loop ends.
                                bytesAvailable = fileInputStream.available();
                                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                buffer = new byte[bufferSize];

                                // Read file
                                bytesRead = fileInputStream.read(buffer, 0, bufferSize);


                                try{
                                    while (bytesRead > 0){

                                        new DataOutputStream(connection.getOutputStream()).write(buffer, 0, bufferSize);
                                        bytesAvailable = fileInputStream.available();
                                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);


                                    }
                                }finally{
                                    // finally closes the file even when a network write throws.
                                    fileInputStream.close();
                                }
                            }

                            if (printLog||printLogDetail){
                                Log.d(logTag, "[파일전송 완료] ");
                            }

                        }else{
                            // This rejection is logged even with logging off, and the loop moves
                            // on to the next entry.
                            Log.d(logTag, "[ 파일전송 시작 ] 전송할 수 없는 파일입니다. [파일정보] key : "+fileKeys[i]+" , name : "+fileNames[i]+" , path : "+filePaths[i]);
                        }

                    }
                }

                // The closing boundary carries two extra hyphens to mark the last part; flush
                // pushes the buffered bytes out before the response is read.
                dos.writeBytes(lineEnd);
                dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                dos.flush();
            }else{

                // Plain POST: the URL-encoded string from above is the body. It is pure ASCII, so
                // writeBytes loses nothing; with no parameters an empty body is sent.
                connection.setConnectTimeout(connectWaitTime);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                dos.writeBytes(paramUrl);
                dos.flush();
                // Closing the stream ends the body; the response is then read from the same
                // connection.
                dos.close();

            }

        }else{

            // "?" starts the query, or "&" joins the parameters to a query requestUrl already
            // carries. With no parameters the URL ends in a bare "?" or "&".
            String joiner = requestUrl.contains("?") ? "&" : "?";
            URL u = new URL(requestUrl+joiner+paramUrl);

            if (printLog||printLogDetail){
                Log.d(logTag, "[ 조합 URL ]"+requestUrl+joiner+paramUrl);
            }

            if (requestUrl.startsWith("https://")) {
                connection = (HttpsURLConnection) u.openConnection();
            }else{
                connection = (HttpURLConnection) u.openConnection();
            }

            ////////////////////////////////
            // 헤더
            ////////////////////////////////

            if(headerNames!=null){
                // Same header loop as the POST branch; here the fixed content-type set below also
                // replaces a caller header of that name.
                for(int i=0;i< headerNames.length;i++){
                    if(headerNames[i]!=null && (headerNames[i].length()!=0 && headerValues[i]!=null)){
                        connection.setRequestProperty(headerNames[i], headerValues[i]);
                    }
                }
            }

            if(userAgent != null && userAgent.length()!=0){
                connection.setRequestProperty("User-Agent", userAgent);
            }


            ////////////////////////////////
            // 쿠키 세팅
            ////////////////////////////////
            if (useCookie){
                // Same cookie lookup as in the POST branch, run after the User-Agent has been set.
                if (WebUtilsCookieSet.getInstance()==null){
                    if(printLog||printLogDetail){
                        Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야 합니다.");
                    }
                }else{
                    if(WebUtilsCookieSet.getInstance().getCookieManager()==null){
                        if(printLog||printLogDetail){
                            Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.cookieSyncON 를 선언해야 합니다.");
                        }
                    }else{
                        if(printLog||printLogDetail){
                            Log.d(logTag, "[ 세션(쿠키) 정보 ] 요청 도메인 : "+WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                        }
                        String originCookieValue = "";
                        if(WebUtilsCookieSet.getInstance().getCookieManager()!=null){
                            originCookieValue = WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                        }
                        if (originCookieValue==null||originCookieValue.length()==0){
                            if(printLog||printLogDetail){
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] 생성 된 쿠키값이 없습니다.");
                            }
                        }else{
                            connection.setRequestProperty("Cookie", originCookieValue);
                            if(printLog||printLogDetail){
                                Log.d(logTag, "[ 세션(쿠키) 정보 ] "+originCookieValue);
                            }
                        }
                    }
                }
            }else{
                if(printLog||printLogDetail){
                    Log.d(logTag, "[ 세션(쿠키) 정보 ] 사용안함 ");
                }
            }

            //////////////////////////////////////
            // 전송 설정 기본 셋팅
            //////////////////////////////////////

            connection.setRequestProperty("content-type", "text/plain; charset=utf-8");
            connection.setConnectTimeout(connectWaitTime);
            connection.setUseCaches(false);
            // Nothing is sent yet; the response reads below send the GET.
            connection.setRequestMethod("GET");

        }

        //////////////////////////
        // Receive
        /////////////////////////

        int code = 0;
        String msgMean = "";
        String resultStr = "";
        Exception downloadError = null;

        if (connection!=null){
            // Reading the message and code sends the request if it has not gone yet and waits for
            // the status line; a network failure throws here and ends in error 999.
            String responseMessage = connection.getResponseMessage();
            code = connection.getResponseCode();

            // The code as text drives the description lookup below; it holds the same number as
            // code.
            String viewingCode = String.valueOf(connection.getResponseCode())  ;

            // Three lines: the code, the server's reason phrase and a fixed description chosen by
            // exact string match, with a fallback text for codes not listed; for example 404 picks
            // the not-found entry. It is returned, not logged.
            msgMean =
                    "코드값 : "+viewingCode+"\n"+
                            "메세지 : "+responseMessage+"\n"+
                            "설명 : "+
                            (viewingCode.equals("100")?"Continue":
                                    viewingCode.equals("101")?"Switching Protocols":
                                            viewingCode.equals("200")?"정상":
                                                    viewingCode.equals("202")?"서버가 클라이언트의 명령을 받음":
                                                            viewingCode.equals("203")?"서버가 클라이언트 요구 중 일부만 전송함":
                                                                    viewingCode.equals("204")?"클라이언트 요구를 처리했으나 전송할 데이터가 없음":
                                                                            viewingCode.equals("205")?"Reset Content":
                                                                                    viewingCode.equals("206")?"Partial Content":
                                                                                            viewingCode.equals("300")?"최근에 옮겨진 데이터를 요청함":
                                                                                                    viewingCode.equals("301")?"요구한 데이터를 변경된 임시 URL에서 찾음":
                                                                                                            viewingCode.equals("302")?"요구한 데이터가 변경된 URL에 있음":
                                                                                                                    viewingCode.equals("303")?"요구한 데이터를 변경하지 않았기 때문에 문제가 있음":
                                                                                                                            viewingCode.equals("304")?"Not modified":
                                                                                                                                    viewingCode.equals("305")?"Use Proxy":
                                                                                                                                            viewingCode.equals("400")?"요청 실패 - 문법상 오류가 있어서 서버가 요청 사항을 이해하지 못함.":
                                                                                                                                                    viewingCode.equals("401.1")?"권한 없음 - 접속 실패, 이 에러는 서버에 로그온 하려는 요청 사항이 서버에 들어있는 권한과 비교했을 시 맞지 않을 경우 발생. 이 경우, 요청한 자원에 접근할 수 있는 권한을 부여받기 위해서 서버 운영자에게 요청해야 함.":
                                                                                                                                                            viewingCode.equals("401.2")?"권한 없음 - 서버 설정으로 인한 접속 실패, 이 에러는 서버에 로그온 하려는 요청사항이 서버에 들어있는 권한과 비교했을 때 맞지 않을 경우 발생. 이것은 일반적으로 적절한 www-authenticate head field를 전송하지 않아서 발생함.":
                                                                                                                                                                    viewingCode.equals("402.3")?"권한 없음 - 자원에 대한 ACL에 기인한 권한 없음. 이 에러는 클라이언트가 특정 자원에 접근할 수 없을 때 발생. 이 자원은 페이지가 될 수도 있고, 클라이언트의 주소 입력란에 명기된 파일일 수도 있다. 또한, 클라이언트가 해당 주소로 접속할 때 이용되는 또 다른 파일일 수도 있다. 접근할 전체 주소를 다시 확인해 보고 웹 서버 운영자에게 여러분이 자원에 접근할 권한이 있는지를 확인한다.":
                                                                                                                                                                            viewingCode.equals("401.4")?"권한 없음 - 필터에 의한 권한 부여 실패. 이 에러는 웹 서버가 서버에 접속하는 사용자들을 확인하기 위해 설치한 필터 프로그램이 있음을 의미함. 서버에 접속하는데 이용되는 인증 과정이 이런 필터 프로그램에 의해 거부된 것임":
                                                                                                                                                                                    viewingCode.equals("404.5")?"권한 없음 - ISA PI/CGI 어플리케이션에 의한 권한 부여 실패. 이 에러는 이용하려는 웹 서버의 어드레스에 ISA PI나 CGI 프로그램이 설치되어 있어 사용자의 권한을 검증함. 서버에 접속하는데 이용되는 인증 과정이 이 프로그램에 의해 거부됨.":
                                                                                                                                                                                            viewingCode.equals("402")?"예약됨":
                                                                                                                                                                                                    viewingCode.equals("403.1")?"수행 접근 금지. 이 에러는 CGI나 ISA-PI, 혹은 수행시키지 못하도록 되어 있는 디렉터리 내의 실행 파일을 수행시키려고 했을 때 발생함.":
                                                                                                                                                                                                            viewingCode.equals("403.2")?"읽기 접근 금지. 이 에러는 브라우저가 접근한 디렉터리에 가용한 디폴트 페이지가 없을 경우에 발생함.":
                                                                                                                                                                                                                    viewingCode.equals("403.4")?"SSL 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생.":
                                                                                                                                                                                                                            viewingCode.equals("403.5")?"SSL 128이 필요. 이 에러는 접근하려는 페이지가 SSL로 보안 유지되고 있는 것일 때 발생. 브라우저가 128비트의 SSL을 지원하는지를 확인해야 함.":
                                                                                                                                                                                                                                    viewingCode.equals("403.6")?"IP 주소 거부됨. 이 에러는 서버가 사이트에 접근이 허용되지 않은 IP주소로 사용자가 접근하려 했을 때 발생함.":
                                                                                                                                                                                                                                            viewingCode.equals("403.7")?"클라이언트 확인 필요. 이 에러는 접근하려는 자원이 서버가 인식하기 위해서 브라우저에게 클라이언트 SSL을 요청하는 경우 발생함. 자원을 이용할 수 있는 사용자임을 입증하는데 사용됨.":
                                                                                                                                                                                                                                                    viewingCode.equals("403.8")?"사이트 접근 거부. 이 에러는 웹 서버가 요청사항을 수행하고 있지 않거나, 해당 사이트에 접근하는 것을 허락하지 않았을 경우에 발생함.":
                                                                                                                                                                                                                                                            viewingCode.equals("403.9")?"연결된 사용자수 과다. 이 에러는 웹 서버가 busy한 상태에 있어서 요청을 수행할 수 없을 경우에 발생함.":
                                                                                                                                                                                                                                                                    viewingCode.equals("403.10")?"설정이 확실하지 않음. 이 에러는 웹 서버의 설정 부분에 문제가 있을 경우 발생함.":
                                                                                                                                                                                                                                                                            viewingCode.equals("403.11")?"패스워드 변경. 이 에러는 사용자 인증 단계에서 잘못된 패스워드를 입력했을 경우 발생함.":
                                                                                                                                                                                                                                                                                    viewingCode.equals("403.12")?"Mapper 접근 금지. 이 에러는 클라이언트 인증용 맵(map)이 해당 웹 사이트에 접근하는 것을 거부할 경우에 발생.":
                                                                                                                                                                                                                                                                                            viewingCode.equals("404")?"해당 문서를 찾을 수 없습니다. url 경로를 확인 해주세요.":
                                                                                                                                                                                                                                                                                                    viewingCode.equals("405")?"메소드 허용 안 됨 - 이 에러는 Request 라인에 명시된 메소드를 수행하기 위한 해당 자원의 이용이 허용되지 않았을 경우에 발생함.":
                                                                                                                                                                                                                                                                                                            viewingCode.equals("406")?"받아들일 수 없음 - 이 에러는 요청 사항에 필요한 자원은 요청 사항으로 전달된 Accept header에 따라 Not Acceptable 내용을 가진 사항이 있을 경우에 발생함.":
                                                                                                                                                                                                                                                                                                                    viewingCode.equals("407")?"Proxy 인증이 필요함 - 이 에러는 해당 요청이 수행되도록 proxy 서버에게 인증을 받아야 할 경우에 발생함.":
                                                                                                                                                                                                                                                                                                                            viewingCode.equals("408")?"요청 시간이 지남":
                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("409")?"Conflict":
                                                                                                                                                                                                                                                                                                                                            viewingCode.equals("410")?"영구적으로 사용할 수 없음.":
                                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("411")?"Length Required":
                                                                                                                                                                                                                                                                                                                                                            viewingCode.equals("412")?"선결조건 실패 - 이 에러는 Request-header filed에 하나 이상에 선결 조건에 대한 값이 서버에서의 테스트 결과 false로 나왔을 경우에 발생":
                                                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("413")?"Request entity too large":
                                                                                                                                                                                                                                                                                                                                                                            viewingCode.equals("414")?"요청한 URI가 너무 김 - 이 에러는 요청한 URI의 길이가 너무 길어서 서버가 요청 사항의 이행을 거부했을 경우 발생":
                                                                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("415")?"Unsupported media type":
                                                                                                                                                                                                                                                                                                                                                                                            viewingCode.equals("500")?"(서버 내부 오류) 웹 서버가 요청사항을 수행 할 수 없습니다. ":
                                                                                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("501")?"적용 안 됨 - 이 에러는 웹 서버가 요청사항을 수행하는데 필요한 기능을 지원하지 않는 경우에 발생":
                                                                                                                                                                                                                                                                                                                                                                                                            viewingCode.equals("502")?"게이트웨이 상태 나쁨 - 이 에러는 게이트웨이 상태가 나쁘거나 서버의 과부하 상태일 때 발생한다.":
                                                                                                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("503")?"서비스 불가능 - 이 에러는 서비스가 현재 멈춘 상태 또는 현재 일시적인 과부하 또는 관리 상황일 때 발생될 수 있다.":
                                                                                                                                                                                                                                                                                                                                                                                                                            viewingCode.equals("504")?"Gateway timeout":
                                                                                                                                                                                                                                                                                                                                                                                                                                    viewingCode.equals("505")?"HTTP Version Not Supported":"알 수 없는 에러");

            if (printLog||printLogDetail){
                Log.d(logTag, "[ 호출 상태 ] "+responseMessage+" , "+code);
            }

            // Only 200 leads to reading the body or to a download; any other status, other 2xx
            // codes included, gives an empty body and the error stream is not read.
            if (code==HttpURLConnection.HTTP_OK){

                if (!fileDownload){ //버퍼 결과

                    // Response cookies are stored only while the cookie manager holds no cookie
                    // for the sync domain; once one exists, this method does not update it.
                    if (useCookie){

                        if (WebUtilsCookieSet.getInstance()==null){
                            if(printLog||printLogDetail){
                                Log.d(logTag, "[알림] 세션(쿠키)를 사용하려면 WebUtilsCookieSet.create 를 선언해야합니다.");
                            }
                        }else{

                            // This first lookup only feeds the log lines; the decision below uses
                            // a second lookup of the same value.
                            String originCookieValue = "";

                            if(WebUtilsCookieSet.getInstance().getCookieManager()!=null){
                                originCookieValue = WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                            }

                            if (originCookieValue==null||originCookieValue.length()==0){
                                if(printLog||printLogDetail){
                                    Log.d(logTag, "[ 세션(쿠키) 추출 ] 추출할 쿠키 정보가 없습니다.");
                                }
                            }else{
                                if(printLog||printLogDetail){
                                    Log.d(logTag, "[ 세션(쿠키) 추출 ] 쿠키 정보 : "+originCookieValue);
                                }
                            }

                            String cookieValue = "";

                            if(WebUtilsCookieSet.getInstance().getCookieManager()!=null){
                                cookieValue = WebUtilsCookieSet.getInstance().getCookieManager().getCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain());
                            }

                            if (cookieValue==null||cookieValue.length()==0){

                                Map<String, List<String>> map = connection.getHeaderFields();
                                if(printLog||printLogDetail){
                                    Log.d(logTag, "[ 세션(쿠키) 추출 ][ HeaderInfo ] "+map.toString());
                                }
                                // set-cookie values are preferred; an exist-cookie header is used
                                // only when set-cookie is absent.
                                List<String>cookieHeaderValues= map.get("set-cookie");
                                List<String> existHeaderValues = map.get("exist-cookie");
                                if(printLog||printLogDetail){
                                    Log.d(logTag, "[ 세션(쿠키) 추출 ][ RootDomain ][ "+WebUtilsCookieSet.getInstance().getCookieSyncDomain()+" ] ");
                                }
                                if (cookieHeaderValues!=null){
                                    if(printLog||printLogDetail){
                                        Log.d(logTag, "[ 세션(쿠키) 추출 ][ set-cookie ] ");
                                    }
                                }else if (existHeaderValues!=null){
                                    if(printLog||printLogDetail){
                                        Log.d(logTag, "[ 세션(쿠키) 추출 ][ exist-cookie ] ");
                                    }
                                    cookieHeaderValues = existHeaderValues;
                                }else{
                                    cookieHeaderValues = null;
                                }

                                if (cookieHeaderValues!=null){
                                    for (String cookie : cookieHeaderValues){
                                        if(printLog){
                                            Log.d(logTag, cookie);
                                        }
                                        // CookieSyncManager.getInstance throws
                                        // IllegalStateException unless
                                        // CookieSyncManager.createInstance ran earlier in the
                                        // process; sync runs after each stored value.
                                        WebUtilsCookieSet.getInstance().getCookieManager().setCookie(WebUtilsCookieSet.getInstance().getCookieSyncDomain(), cookie);
                                        CookieSyncManager.getInstance().sync();
                                    }
                                }else{
                                    if(printLog||printLogDetail){
                                        Log.d(logTag, "[ 세션(쿠키) 추출 ][unknown-cookie] 쿠키정보가 헤더에 없습니다.");
                                    }
                                }
                            }
                        }
                    }else{
                        if(printLog||printLogDetail){
                            Log.d(logTag, "[ 세션(쿠키) 정보 ] 사용안함 "+"( "+useCookie+" )");
                        }
                    }

                    // readLine strips line breaks and the lines are concatenated, so a body a\nb
                    // comes back as ab; the stream is decoded as UTF-8 whatever charset the server
                    // declares.
                    BufferedReader bd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    String line;
                    while ((line=bd.readLine()) !=null){
                        resultStr+=line;
                    }
                    bd.close();

                }else{ //파일 다운로드 결과

                    FileOutputStream fos = null;
                    InputStream is = null;
                    try{

                        paramLog.append("\n[다운로드][저장 타입] "+(localDataDir?"LocalData":"LocalStorage"));
                        paramLog.append("\n[다운로드][저장 경로] "+downloadPath);
                        paramLog.append("\n[다운로드][저장 파일명] "+downloadFileName);

                        // Any existing file at the target is deleted before FileOutputStream
                        // creates it anew.
                        if(localStorageDir){

                            File newFile = new File(downloadPath, downloadFileName);
                            if(newFile.exists()){
                                newFile.delete();
                            }
                            fos = new FileOutputStream(newFile) ;

                        }else if(localDataDir){

                            // mkdir creates only the last path segment; if parents are missing it
                            // returns false and opening the file below throws.
                            File doc = new File(downloadPath);
                            if (!doc.exists())
                                doc.mkdir();

                            doc = new File(downloadPath, downloadFileName);

                            if(doc.exists()){
                                doc.delete();
                            }

                            fos = new FileOutputStream(doc) ;

                        }

                        is = connection.getInputStream();

                        int n;
                        byte[] buffer = new byte[1024];

                        // Copies up to 1024 bytes at a time until read returns -1 at the end of
                        // the stream.
                        while ((n = is.read(buffer)) > 0) {
                            fos.write(buffer,0, n);
                        }

                        fos.close();
                        is.close();

                        paramLog.append("\n[다운로드][결과] 정상 ");

                    }catch (Exception e){
                        // On failure the partial file stays on disk, both streams are closed and
                        // the exception is kept until the connection has been disconnected.
                        paramLog.append("\n[다운로드][결과] 실패 ");
                        paramLog.append("\n[다운로드][에러] "+e.getMessage());
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                        downloadError = e;
                    }

                    if (printLog||printLogDetail){
                        Log.d(logTag, "[ 호출 결과 ] "+paramLog.toString());
                    }

                    // a download returns no body
                    resultStr = null;

                }
            }else{
                // Non-200 status: empty text, which the JSON parsing below rejects, so the
                // returned type is null.
                resultStr = "";
            }
            // disconnect runs before a kept download error is thrown, so the connection is
            // released on that path too.
            connection.disconnect();

            // A failed download goes to doInBackground, which reports 999, like any other failure.
            if (downloadError != null) throw downloadError;

        }

        // The parsed JSON is only logged; the caller gets the raw resultStr with a type tag and
        // parses it again.
        WebUtils.RETURN_JSON_TYPE type;
        JSONObject jsonObject;
        JSONArray jsonArray;

        try{
            // Tries an object first, then an array: {"a":1} gives JSONObject, [1,2] gives
            // JSONArray, and plain text, an empty string or the null left by a download gives a
            // null type.
            jsonObject = new JSONObject(resultStr);
            if (printLog||printLogDetail){
                Log.d(logTag, "[ 호출 결과 ] "+jsonObject.toString(4));
            }
            type = WebUtils.RETURN_JSON_TYPE.JSONObject;
        }catch(Exception e1){
            try{
                jsonArray = new JSONArray(resultStr);
                if (printLog||printLogDetail){
                    Log.d(logTag, "[ 호출 결과 ] "+jsonArray.toString(4));
                }
                type = WebUtils.RETURN_JSON_TYPE.JSONArray;
            }catch(Exception e2){
                type = null ;
                if (printLog||printLogDetail){
                    Log.d(logTag, "[ 호출 결과 ] "+resultStr);
                }
            }
        }

        // code is autoboxed to Integer as element 0; the order is code, description, body text,
        // JSON type.
        returnVal = new Object[]{code, msgMean, resultStr, type} ;

        return returnVal ;

    }

}
