/*
 * Replaces ARouter's package scan under Robolectric. Given a package name, it collects the fully
 * qualified names of classes that sit directly in that package. It searches every class path
 * directory and jar that holds the package and returns the names as a set.
 */
package ai.syrezo.duling.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Robolectric is the app's host here and has no dex files for ARouter to scan for its route tables: this shadow
 * lists the classes of the asked package from the class path instead, as the scan finds them on a device.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowRouteClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException, URISyntaxException {
        Set<String> classNames = new HashSet<>();
        String folder = packageName.replace('.', '/');
        // getResources yields each class path root that holds the folder, so a package split
        // across directories and jars is gathered whole. The set drops names found twice.
        Enumeration<URL> places = ShadowRouteClassUtils.class.getClassLoader().getResources(folder);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                String[] names = new File(place.toURI()).list();
                // list() gives null when the path is not a readable directory, and that place then
                // adds no names.
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class")) {
                        classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // Only entries directly in the folder count. For folder a/b, the entry
                    // a/b/C.class passes, while a/b/c/D.class fails because a slash follows at or
                    // after index folder.length()+1.
                    if (name.startsWith(folder + "/") && name.endsWith(".class") && name.indexOf('/', folder.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                    }
                }
            }
        }
        // Places with any other URL protocol add nothing, so the set can be empty but the method
        // does not fail on them.
        return classNames;
    }
}
