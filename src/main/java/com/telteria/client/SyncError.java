/*
 * Represents an error that carries two numbers, a negative client code and a server-side code,
 * plus a message and details that are never null. Static tables built once at class load link
 * status strings to client codes, client codes to default messages, and server codes to client
 * codes. fromStatus looks up a status string case-insensitively, falls back to UNKNOWN_ERR and to
 * the status text as the message, then searches the server-to-client table in reverse to fill in
 * the server code. Constructors given only a server code derive the client code from the same
 * table.
 */
package com.telteria.client;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class SyncError {
    /**
     * The transaction needs to be run again with current data.
     */
    public static final int DATA_STALE = -1;
    /**
     * The server indicated that this operation failed.
     */
    public static final int OPERATION_FAILED = -2;
    /**
     * This client does not have permission to perform this operation.
     */
    public static final int PERMISSION_DENIED = -3;
    /**
     * The operation had to be aborted due to a network disconnect.
     */
    public static final int DISCONNECTED = -4;
    /**
     * The supplied auth token has expired.
     */
    public static final int EXPIRED_TOKEN = -6;
    /**
     * The supplied auth token was invalid.
     */
    public static final int INVALID_TOKEN = -7;
    /**
     * The transaction had too many retries.
     */
    public static final int MAX_RETRIES = -8;
    /**
     * The transaction was overridden by a subsequent set.
     */
    public static final int OVERRIDDEN_BY_SET = -9;
    /**
     * The service is unavailable.
     */
    public static final int UNAVAILABLE = -10;
    /**
     * User code called from the SyncReference runloop raised an exception.
     */
    public static final int USER_CODE_EXCEPTION = -11;
    /**
     * 功能受限，请联系我们。
     */
    public static final int LIMITS_EXCEEDED = -23;
    /**
     * 网络问题导致操作失败。
     */
    public static final int NETWORK_ERROR = -24;
    /**
     * QPS speeding， please reduce qps
     */
    public static final int QPS_SPEEDING = -102;
    /**
     * An internal error
     */
    public static final int UNKNOWN_ERR = -999;

    /**
     * ERR_ constants are server-side codes; most are paired with a negative client code in
     * serverToClientCodes, but some, such as ERR_TOO_BIG, have no pairing, so a SyncError built
     * from them gets UNKNOWN_ERR as its client code.
     */
    public static final int ERR_UNKNOWN_ERR = 29999;
    public static final int ERR_OPERATION_FAILED = 26001;
    //单个leaf节点的value长度超限
    public static final int ERR_LEAF_TOO_BIG = 26105;
    //权限问题
    public static final int ERR_PERMISSION_DENIED = 26101;
    //超过大小
    public static final int ERR_TOO_BIG = 26104;
    //输入参数错误
    public static final int ERR_INVALID_PARAMS = 26106;
    //节点不存在
    public static final int ERR_NON_EXISTENT_NODE = 26301;
    public static final int ERR_EXPIRED_TOKEN = 26801;
    public static final int ERR_INVALID_TOKEN = 26802;
    //操作超过最大次数
    public static final int ERR_MAX_RETRIES = 26203;
    //被后续写操作覆盖
    public static final int ERR_OVERRIDDEN_BY_SET = 26204;
    //用户模块异常
    public static final int ERR_USER_CODE_EXCEPTION = 26202;
    //服务不可用
    public static final int ERR_UNAVAILABLE = 26003;
    //限制超过
    public static final int ERR_LIMITS_EXCEEDED = 26102;
    //过期错误码
    public static final int ERR_DATA_STALE = 26201;
    //QPS太快
    public static final int ERR_QPS_SPEEDING = 26103;
    //服务器繁忙
    public static final int ERR_SERVER_BUSY = 26002;

    /**
     * Default text per client code, used only when the caller passes no message; UNKNOWN_ERR has
     * no entry here.
     */
    private static final Map<Integer, String> messages = new HashMap<Integer, String>();
    /**
     * Keys are lowercase and fromStatus lowercases its input, so status matching ignores case.
     */
    private static final Map<String, Integer> clientCodesByStatus;
    //服务端和客户端的映射
    private static final Map<Integer, Integer> serverToClientCodes = new HashMap<Integer, Integer>();

    static {
        // The USER_CODE_EXCEPTION text ends in a newline because fromException appends a stack
        // trace directly after it.
        messages.put(DATA_STALE, "The transaction needs to be run again with current data");
        messages.put(OPERATION_FAILED, "The server indicated that this operation failed");
        messages.put(PERMISSION_DENIED, "This client does not have permission to perform this operation");
        messages.put(DISCONNECTED, "The operation had to be aborted due to a network disconnect");
        messages.put(EXPIRED_TOKEN, "The supplied auth token has expired");
        messages.put(INVALID_TOKEN, "The supplied auth token was invalid");
        messages.put(MAX_RETRIES, "The transaction had too many retries");
        messages.put(OVERRIDDEN_BY_SET, "The transaction was overridden by a subsequent set");
        messages.put(UNAVAILABLE, "The service is unavailable");
        messages.put(USER_CODE_EXCEPTION, "User code called from the SyncReference runloop threw an exception:\n");
        messages.put(LIMITS_EXCEEDED, "Lim ited exceeded. Please contact support@vendor.example.");
        messages.put(NETWORK_ERROR, "The operation could not be performed due to a network error");
        messages.put(QPS_SPEEDING, "QPS speeding, please reduce qps");

        clientCodesByStatus = new HashMap<String, Integer>();
        clientCodesByStatus.put("datastale", DATA_STALE);
        clientCodesByStatus.put("failure", OPERATION_FAILED);
        clientCodesByStatus.put("permission_denied", PERMISSION_DENIED);
        clientCodesByStatus.put("disconnected", DISCONNECTED);
        clientCodesByStatus.put("expired_token", EXPIRED_TOKEN);
        clientCodesByStatus.put("invalid_token", INVALID_TOKEN);
        clientCodesByStatus.put("maxretries", MAX_RETRIES);
        clientCodesByStatus.put("overriddenbyset", OVERRIDDEN_BY_SET);
        clientCodesByStatus.put("unavailable", UNAVAILABLE);
        clientCodesByStatus.put("usercodeexception", USER_CODE_EXCEPTION);
        clientCodesByStatus.put("limits_exceeded", LIMITS_EXCEEDED);
        clientCodesByStatus.put("network_error", NETWORK_ERROR);
        clientCodesByStatus.put("qps_speeding", QPS_SPEEDING);

        //服务端和客户端的错误码映射关系
        serverToClientCodes.put(ERR_DATA_STALE, DATA_STALE);
        // Each client code appears at most once as a value, so the reverse scan in serverCodeFor
        // finds a single match; DISCONNECTED and NETWORK_ERROR have no server code here.
        serverToClientCodes.put(ERR_OPERATION_FAILED, OPERATION_FAILED);
        serverToClientCodes.put(ERR_PERMISSION_DENIED, PERMISSION_DENIED);
        serverToClientCodes.put(ERR_EXPIRED_TOKEN, EXPIRED_TOKEN);
        serverToClientCodes.put(ERR_INVALID_TOKEN, INVALID_TOKEN);
        serverToClientCodes.put(ERR_MAX_RETRIES, MAX_RETRIES);
        serverToClientCodes.put(ERR_OVERRIDDEN_BY_SET, OVERRIDDEN_BY_SET);
        serverToClientCodes.put(ERR_UNAVAILABLE, UNAVAILABLE);
        serverToClientCodes.put(ERR_USER_CODE_EXCEPTION, USER_CODE_EXCEPTION);
        serverToClientCodes.put(ERR_LIMITS_EXCEEDED, LIMITS_EXCEEDED);
        serverToClientCodes.put(ERR_QPS_SPEEDING, QPS_SPEEDING);
    }

    /**
     * Passes no message or details, so the default message table or the status text itself
     * supplies the message.
     */
    public static SyncError fromStatus(String status) {
        return fromStatus(status, (String) null, (String) null);
    }

    /**
     * Builds the error from errCode through the three-argument constructor, with serverLog as the
     * message and empty details; the client code is derived from errCode.
     */
    public static SyncError fromStatus(String serverError, String serverLog, int errCode) {
        return new SyncError(errCode, serverLog, null);
    }

    /**
     * Sets both codes directly, so no table lookup is involved.
     */
    public static SyncError serverError() {
        return new SyncError(UNKNOWN_ERR, ERR_UNKNOWN_ERR, "Unknown error ", null);
    }

    public static SyncError fromStatus(String status, String message, String details) {
        // status must not be null. Example: "Permission_Denied" lowercases to permission_denied
        // and gives -3, the default message is used, and serverCodeFor(-3) yields 26101; an
        // unknown status "boom" gets UNKNOWN_ERR, has no default message, so the message becomes
        // "boom" and the server code 29999.
        Integer code = clientCodesByStatus.get(status.toLowerCase());
        if (code == null) {
            code = UNKNOWN_ERR;
        }
        if (message == null) {
            message = messages.get(code);
        }
        if (message == null) {
            message = status;
        }
        int ercode = serverCodeFor(code);
        return new SyncError(code, ercode, message, details);
    }

    /**
     * Inverts serverToClientCodes by a linear scan because that map is keyed by server code; when
     * no entry holds the client code, as for DISCONNECTED (-4), it returns ERR_UNKNOWN_ERR.
     */
    private static int serverCodeFor(Integer clientCode) {
        for (Map.Entry<Integer, Integer> entry : serverToClientCodes.entrySet()) {
            if (entry.getValue() == clientCode) {
                return entry.getKey();
            }
        }
        return ERR_UNKNOWN_ERR;
    }

    /**
     * The code < 0 test admits only client codes; an unmapped server code such as 26104 gives
     * UNKNOWN_ERR.
     */
    private int clientCodeFor(int ercode) {
        Integer code = serverToClientCodes.get(ercode);
        if (code != null && code < 0) {
            return code;
        } else {
            return UNKNOWN_ERR;
        }
    }

    /**
     * Writes the full stack trace into a string and appends it to the USER_CODE_EXCEPTION text;
     * the server code 26202 then maps back to client code -11 in the constructor.
     */
    public static SyncError fromException(Throwable t) {
        StringWriter str = new StringWriter();
        PrintWriter pr = new PrintWriter(str);
        t.printStackTrace(pr);
        String message = messages.get(USER_CODE_EXCEPTION) + str.toString();
        return new SyncError(ERR_USER_CODE_EXCEPTION, message);
    }

    /**
     * code is the negative client code and errCode the server code; all four fields are final, so
     * an instance never changes after construction.
     */
    private final int code;
    private final int errCode;
    private final String message;
    private final String details;

    /**
     * Delegates with null details, which the three-argument constructor turns into an empty
     * string.
     */
    public SyncError(int ercode, String message) {
        this(ercode, message, (String) null);
    }

    /**
     * Takes both codes as given, without checking that they correspond in serverToClientCodes.
     */
    public SyncError(int code, int ercode, String message, String details) {
        this.code = code;
        this.errCode = ercode;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public SyncError(int ercode, String message, String details) {
        // clientCodeFor reads only the static tables and no instance fields, so calling it before
        // the fields are assigned gives the same result.
        this.code = this.clientCodeFor(ercode);
        this.errCode = ercode;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Returns the negative client code; getErrCode returns the server code.
     */
    @Deprecated
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        // Example output: "SyncError: The service is unavailable,code:-10,errCode:26003, details:"
        // when details is empty.
        return "SyncError: " + message + ",code:" + code + ",errCode:" + errCode + ", details:" + details;
    }

    public SyncException toException() {
        // Only the message is carried into the exception; both codes and the details are dropped.
        return new SyncException("SyncReference error: " + message);
    }
}
