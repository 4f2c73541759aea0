package app.login;

import app.common.BaseBean;

/**
 * The "xmpp" object of the login answer. Nothing reads its content, so it holds no fields.
 */
public class Xmpp extends BaseBean {
}
