/*
 * Checks the RSA signature on a payment result string by splitting out the signed text, the sign
 * type and the signature, then passing them to RsaUtil.verify with an embedded Base64 public key.
 */
package com.evnoza.payment;

import org.json.JSONObject;

public class SignatureChecker {

  String payload;

  public SignatureChecker(String jsonString) {

    payload = jsonString;

  }

  /**
   * Returns 2 when the signature checks out, 1 when sign_type is not RSA or the check fails, and 0
   * on any exception. The signed text is everything before "&sign_type=" once the result value
   * loses its first and last characters. For example, for {partner="x"&sign_type="RSA"&sign="s"},
   * partner="x" is checked against s with the quotes removed.
   */
  public int verify() {

    int result = 1;
    String signStr, signType;
    JSONObject resultJsonObject;
    try {
      String resultJSON = ResultParser.parseParams(this.payload, ";").getString("result");
      // 去掉首尾字符
      String resultJSON1 = resultJSON.substring(1, resultJSON.length() - 1);
      // If "&sign_type=" is absent, indexOf gives -1, substring throws, and verify returns 0.
      int index = resultJSON1.indexOf("&sign_type=");
      String resultStr = resultJSON1.substring(0, index);
      resultJsonObject = ResultParser.parseParams(resultJSON1, "&");
      signType = resultJsonObject.getString("sign_type");
      signType = signType.replace("\"", "");
      signStr = resultJsonObject.getString("sign");
      signStr = signStr.replace("\"", "");

      if (!signType.equalsIgnoreCase("RSA") || !RsaUtil.verify(resultStr, signStr, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJbfIJQwE6dKL8yIfXWYj3KiyxZ9GHa2FxZVOY " +
                "3r0ukvuTfQvjDa7ZmObUs99PmHgslanL6I2PeFpDE/oSTmzSnOxYBh+PwpNXWXuc3WFud7N3OmQ4 " +
                "sxRA4vltSDjUbJAPAjMNAAuJSl4RNXfoS+0Mu4UjM65EzLrZeqFN6juOPQIDAQAB")) {
        return result;
      }
      result = 2;
    } catch (Exception e) {
      e.printStackTrace();
      result = 0;
    }

    return result;
  }

}
