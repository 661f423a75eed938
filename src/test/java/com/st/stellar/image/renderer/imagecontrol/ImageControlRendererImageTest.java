/*
 * Checks how the image renderer loads its picture: for each file a new annotated attribute is
 * rendered through ImageControlExample into a shell, and the image is read back from the label the
 * renderer draws. The same file name across renderers must give the very same Image, and a file
 * that is missing or is no image must give none, the second case with an error logged.
 */
package com.st.stellar.image.renderer.imagecontrol;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class ImageControlRendererImageTest {
	private final Shell shell = new Shell();
	/**
	 * One class serves the whole test, so each render adds one more attribute, named after its
	 * file, to it.
	 */
	private final EClass eClass = ImageControlSWTRendererServiceTest.eClass();

	@After
	public void disposeShell() {
		shell.dispose();
	}

	/** Renders an attribute whose Image names the file, aligned left, and gives its image. */
	private Image render(String file) throws Exception {
		final Composite control = (Composite) ImageControlExample.renderer(
			ImageControlSWTRendererServiceTest.attribute(eClass, file, "Image", file, "Align", "left"),
			EcoreUtil.create(eClass)).render(shell);
		// Relies on the drawn layout: the first child of the control is a composite whose first
		// child is the image label.
		return ((Label) ((Composite) control.getChildren()[0]).getChildren()[0]).getImage();
	}

	@Test
	public void loadsAnImageOnceForEveryRenderer() throws Exception {
		final Image image = render("icons/stellar.png");
		assertNotNull(image);
		// assertSame rather than assertEquals: the second renderer must reuse the first one's
		// Image object.
		assertSame(image, render("icons/stellar.png"));
	}

	@Test
	public void showsNoImageForAMissingFileOrOneThatIsNoImage() throws Exception {
		assertNull(render("icons/missing.png"));
		final StringWriter log = new StringWriter();
		// The appender is attached after the missing-file case, so the ERROR checked below can
		// only come from the file that is no image.
		Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
		// A class file on the classpath exists but holds no image, unlike icons/missing.png, which
		// is not found at all.
		assertNull(render("com/st/stellar/StellarHelper.class"));
		assertTrue(log.toString().startsWith("ERROR"));
	}
}
