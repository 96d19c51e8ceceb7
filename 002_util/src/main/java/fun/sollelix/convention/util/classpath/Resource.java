package fun.sollelix.convention.util.classpath;

import java.net.URL;

/**
 * 类路径上的资源。
 */
public class Resource {

    private final String name;
    private final URL url;

    /**
     * 构造一个类路径资源。
     * 
     * @param name 相对于类路径根的资源路径，以'/'分隔，例如{@code foo/bar/message_en_US.properties}
     * @param url 用于读取该资源的URL
     */
    public Resource(String name, URL url) {
        this.name = name;
        this.url = url;
    }

    /**
     * 获取相对于类路径根的资源路径。
     * 
     * @return 资源路径，以'/'分隔
     */
    public String getName() {
        return name;
    }

    /**
     * 获取用于读取该资源的URL。
     * 
     * @return 资源URL
     */
    public URL getURL() {
        return url;
    }

}
