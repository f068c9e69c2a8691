// Stand-in for the maker's yypermissionlibrary OnPerListener: result of a permission check/request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    /**
     * @param allow       every asked permission is granted
     * @param permissions the permissions still missing, comma separated ("" when allowed)
     */
    void result(boolean allow, String permissions);
}
