package com.zenmeza.appmouse.OCR;

import java.util.List;

/**
 * 百度翻译接口的返回：from、to 和逐行的翻译结果 trans_result
 */
public class LanguageBeanRes {
    private String from;
    private String to;
    private List<TransResultBean> trans_result;

    public LanguageBeanRes() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResultBean> trans_result) {
        this.trans_result = trans_result;
    }

    public static class TransResultBean {
        /*原文*/
        private String src;
        /*译文*/
        private String dst;

        public TransResultBean() {
        }

        public TransResultBean(String src, String dst) {
            this.src = src;
            this.dst = dst;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
