// Stand-in for the Youlong platform SDK (not served by any registry): the result of its HTTP requests.
package com.yx19196.bean;

public class HttpPostResultVo {
    private int resultCode;
    private String resultContent;

    public HttpPostResultVo(int resultCode, String resultContent) {
        this.resultCode = resultCode;
        this.resultContent = resultContent;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultContent() {
        return resultContent;
    }
}
