/*
 * Holds a version string, an area string and a list of UrlConfig entries as a mutable bean, whose
 * public fields can be read or written directly or through the getters and setters.
 */
package app.config;

import java.util.List;

import app.common.BaseBean;

public class ConfigData extends BaseBean {
    public static final long serialVersionUID = 8484011277225440517L;
    public String version;
    public String area;
    public List<UrlConfig> urls;

    public String getArea() {
        return area;
    }

    public List<UrlConfig> getUrls() {
        return urls;
    }

    public String getVersion() {
        return version;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setUrls(List<UrlConfig> urls) {
        this.urls = urls;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Unset fields print as null, and the urls part comes from the list's own toString, which
        // renders each element in turn.
        return "ConfigData [version=" + version + ", area=" + area + ", urls=" + urls + "]";
    }
}
