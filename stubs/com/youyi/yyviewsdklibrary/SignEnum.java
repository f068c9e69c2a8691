// Stand-in for the maker's yyviewsdklibrary SignEnum: the expected SHA1 fingerprint of a signing certificate.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    // Placeholder fingerprint (the real one is not known here); no build made in this tree matches it.
    alijia2021("00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00");

    private final String sha1;

    SignEnum(String sha1) {
        this.sha1 = sha1;
    }

    public String getSha1() {
        return sha1;
    }
}
