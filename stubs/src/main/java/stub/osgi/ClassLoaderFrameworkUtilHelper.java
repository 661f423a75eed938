// Stand-in for the OSGi framework's class-to-bundle lookup, where no framework loaded the class.
package stub.osgi;

import java.lang.reflect.Proxy;
import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.connect.FrameworkUtilHelper;

/** Answers FrameworkUtil.getBundle with a bundle whose resources are those of the class's loader. */
public class ClassLoaderFrameworkUtilHelper implements FrameworkUtilHelper {
	@Override
	public Optional<Bundle> getBundle(Class<?> classFromBundle) {
		final ClassLoader loader = classFromBundle.getClassLoader();
		return Optional.of((Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class },
			(proxy, method, args) -> {
				if (method.getName().equals("getResource")) {
					return loader.getResource((String) args[0]);
				}
				throw new UnsupportedOperationException(method.getName());
			}));
	}
}
