/*
 * Pluggable string cipher switched on globally and per URL; callers check isEnabled and
 * shouldEncrypt before decrypt or encrypt, and treat any thrown exception as a failed conversion.
 */
package app.crypto;

public interface CryptoHelper {


    /**
     * @return 是否启用加密功能
     */
    boolean isEnabled();

    /**
     * @param url 请求地址
     * @return 是否加密 URL
     */
    boolean shouldEncrypt(String url);

    /**
     * 解密字符串
     * @param str 待解密字符串
     * @return 解密后的字符串
     * @throws Exception 解密失败抛出异常
     */
    String decrypt(String str) throws Exception;

    /**
     * 加密字符串
     * @param str 待加密字符串
     * @return 加密后的字符串
     * @throws Exception 加密失败抛出异常
     */
    String encrypt(String str) throws Exception;

}
