/*
 * Finds classpath resources whose path fits an Ant-style pattern. toRegex turns the pattern into a
 * regular expression, ClassGraph scans the classpath, and each matching resource is copied into a
 * Resource holding its path and URL.
 */
package fun.sollelix.convention.util.classpath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

/**
 * 类路径扫描器，扫描类路径上所有目录和jar中与Ant风格路径模式匹配的资源。
 */
public class ClassPathScanner {

    /**
     * 扫描类路径上所有匹配的资源。
     * 
     * @param antPattern Ant风格路径模式，{@code **}{@code /}匹配零个或多个目录，{@code *}匹配一个名称中的任意字符，
     *                   例如{@code **}{@code /message_*.properties}
     * @return 匹配的资源
     * @throws IOException 扫描类路径失败时抛出
     */
    public List<Resource> scan(String antPattern) throws IOException {
        Pattern pattern = toRegex(antPattern);
        List<Resource> resources = new ArrayList<>();
        // Resources are copied inside the try because the ScanResult is closed when the block
        // ends.
        try (ScanResult scanResult = new ClassGraph().scan()) {
            for (io.github.classgraph.Resource resource : scanResult.getResourcesMatchingPattern(pattern)) {
                resources.add(new Resource(resource.getPath(), resource.getURL()));
            }
        }
        return resources;
    }

    private static Pattern toRegex(String antPattern) {
        StringBuilder regex = new StringBuilder();
        int i = 0;
        while (i < antPattern.length()) {
            if (antPattern.startsWith("**/", i)) {
                regex.append("(?:.*/)?");
                i += 3;
            } else if (antPattern.charAt(i) == '*') {
                // A single "*" stays within one path segment; a "**" not followed by "/" lands
                // here twice and still cannot cross '/'.
                regex.append("[^/]*");
                i ++;
            } else {
                // Every other character is quoted, so '.' matches only a literal dot.
                regex.append(Pattern.quote(String.valueOf(antPattern.charAt(i))));
                i ++;
            }
        }
        return Pattern.compile(regex.toString());
    }

}
