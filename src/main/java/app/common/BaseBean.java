/*
 * Empty serializable base type that the data beans in these files extend.
 */
package app.common;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
