/*
 * Name of the HTTP header that carries the authorization value.
 */
package ai.syrezo.duling.constant;

public class HeaderConstant {
    public static final String AUTHORIZATION = "Authorization";
}
