package cphelpers.host;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * The host's part, run from the plain class path in the project's folder: boots Equinox 3.2.1 with
 * the pinned bundles that Maven lists in target/bundles.txt, this project's fragment
 * (target/classes), the TableTree stand-in (target/stubs) and one calling bundle, then lets
 * {@link Workbench}, compiled into the calling bundle, open the workbench and run the job there.
 */
public class Launcher {

	/** What the calling bundle does in the open workbench, on the UI thread. */
	public interface Job {
		void run(Bundle caller) throws Exception;
	}

	/** Arguments: the calling bundle's folder, a class in it with a main method, that method's arguments. */
	public static void main(String[] args) throws Exception {
		final String className = args[1];
		final String[] rest = Arrays.copyOfRange(args, 2, args.length);
		boolean ok = launch(new File(args[0]), caller -> caller.loadClass(className)
				.getMethod("main", String[].class).invoke(null, (Object) rest));
		System.exit(ok ? 0 : 1);
	}

	/** Returns whether the workbench opened and the job ended without an exception. */
	public static boolean launch(File callerDir, Job job) throws Exception {
		String[] jars = new String(Files.readAllBytes(new File("target/bundles.txt").toPath())).trim().split(File.pathSeparator);
		String osgiJar = null;
		for (String jar : jars) {
			if (jar.contains("/org/eclipse/osgi/")) {
				osgiJar = jar;
			}
		}
		File tmp = Files.createTempDirectory("workbench").toFile();
		String arch = System.getProperty("os.arch").equals("aarch64") ? "aarch64" : "x86_64";
		Map<String, String> props = new HashMap<>();
		props.put("osgi.java.profile", "jar:file:" + osgiJar + "!/J2SE-1.5.profile");
		props.put("org.osgi.framework.executionenvironment", "OSGi/Minimum-1.0,OSGi/Minimum-1.1,JRE-1.1,J2SE-1.2,"
				+ "J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,JavaSE-1.7,JavaSE-1.8,JavaSE-17");
		props.put("osgi.instance.area", new File(tmp, "workspace").getPath());
		props.put("osgi.configuration.area", new File(tmp, "configuration").getPath());
		props.put("osgi.install.area", new File(tmp, "install").getPath());
		props.put("osgi.clean", "true");
		props.put("osgi.noShutdown", "true");
		props.put("eclipse.ignoreApp", "true");
		props.put("org.eclipse.update.reconcile", "false");
		props.put("osgi.ws", "gtk");
		props.put("osgi.os", "linux");
		props.put("osgi.arch", arch);
		props.put("osgi.nl", "en_US");
		// JUnit comes from the class path, so that the tests in a bundle and the runner outside share it.
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*");
		EclipseStarter.setInitialProperties(props);
		BundleContext context = EclipseStarter.startup(new String[0], () -> { });
		try {
			for (String jar : jars) {
				if (jar.contains("/com/ibm/icu/")) {
					jar = icuBundle(jar, new File(tmp, "icu")).getPath();
				}
				if (!jar.equals(osgiJar)) {
					context.installBundle("reference:file:" + jar);
				}
			}
			context.installBundle("reference:file:" + new File("target/classes").getAbsolutePath());
			context.installBundle("reference:file:" + new File("target/stubs").getAbsolutePath());
			Bundle caller = context.installBundle("reference:file:" + callerDir.getAbsolutePath());
			PackageAdmin admin = (PackageAdmin) context.getService(context.getServiceReference(PackageAdmin.class.getName()));
			admin.resolveBundles(null);
			for (Bundle bundle : context.getBundles()) {
				if (bundle.getState() == Bundle.INSTALLED) {
					System.err.println("Not resolved: " + bundle.getSymbolicName());
				}
			}
			admin.getBundles("org.eclipse.equinox.common", null)[0].start();
			admin.getBundles("org.eclipse.core.runtime", null)[0].start();
			Runnable work = () -> {
				try {
					job.run(caller);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			};
			return (Boolean) caller.loadClass(Workbench.class.getName()).getMethod("run", Runnable.class).invoke(null, work);
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** icu4j 3.4.4 is a plain jar: it becomes the com.ibm.icu bundle in a folder of its own. */
	private static File icuBundle(String jar, File dir) throws Exception {
		new File(dir, "META-INF").mkdirs();
		Files.copy(new File(jar).toPath(), new File(dir, "icu4j.jar").toPath());
		try (FileOutputStream out = new FileOutputStream(new File(dir, "META-INF/MANIFEST.MF"))) {
			out.write(("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: com.ibm.icu\n"
					+ "Bundle-Version: 3.4.4\nBundle-ClassPath: icu4j.jar\nExport-Package: com.ibm.icu.impl,"
					+ "com.ibm.icu.impl.data,com.ibm.icu.lang,com.ibm.icu.math,com.ibm.icu.text,com.ibm.icu.util\n").getBytes());
		}
		return dir;
	}
}
