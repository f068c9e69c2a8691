package com.zenmeza.appmouse.Bean.XyProBean;

/**
 * 请求体：head（命令、随机串、时间戳、签名）+ body（errcode、errmsg、data）
 */
public class BasicPostBean {
    private HeadBean head;
    private BodyBean body;

    public BasicPostBean() {
    }

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class HeadBean {
        private int cmd;
        private String noncestr;
        private String timestamp;
        private String sign;

        public HeadBean() {
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public static class BodyBean {
        private int errcode;
        private String errmsg;
        /**
         * The request's own bean (RegistBean, FindUserBean, PayBean ...), written by Gson as a JSON
         * object; read back it is a map, to be converted to the bean the command expects.
         */
        private Object data;

        public BodyBean() {
        }

        public int getErrcode() {
            return errcode;
        }

        public void setErrcode(int errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
