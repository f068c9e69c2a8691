// Stand-in for the Baidu OCR SDK's OCRError: why a recognition failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /*本地识别程序不可用*/
    public static final int ENGINE_UNAVAILABLE = 283501;
    /*图片读不到*/
    public static final int IMAGE_UNREADABLE = 216201;
    /*识别失败*/
    public static final int RECOGNIZE_FAILED = 282000;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OCRError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
