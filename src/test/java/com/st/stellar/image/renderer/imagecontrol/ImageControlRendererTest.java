/*
 * Checks the widget trees the image renderer draws for the demo model's attributes, by rendering
 * each into a shell and flattening the tree into a bracketed string. Every renderer must return no
 * bindings. The trees differ by alignment: left puts the image before the folded description,
 * right puts the description before the image, and center nests one more composite with a label on
 * each side of the image.
 */
package com.st.stellar.image.renderer.imagecontrol;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class ImageControlRendererTest {
	private final Shell shell = new Shell();
	/**
	 * The demo model's first classifier must be the EClass that holds the description and image
	 * attributes named below.
	 */
	private final EClass demo = (EClass) ImageControlExample.load(null).getEClassifiers().get(0);

	@After
	public void disposeShell() {
		shell.dispose();
	}

	/** Renders the demo model's attribute; checks it binds nothing, and describes what it drew. */
	private String render(String attribute) throws Exception {
		final ImageControlRenderer renderer = (ImageControlRenderer) ImageControlExample
			.renderer((EAttribute) demo.getEStructuralFeature(attribute), EcoreUtil.create(demo));
		final Control control = renderer.render(shell);
		// createBindings is called once more here, after render did so, and its array must be
		// empty.
		assertEquals(0, renderer.createBindings(control).length);
		return describe(control);
	}

	/** Composites as their children in brackets, an image label as "image", a text label as its text. */
	private static String describe(Control control) {
		if (control instanceof Label) {
			// An image label is described by its image alone, even if it also has text.
			return ((Label) control).getImage() != null ? "image" : "'" + ((Label) control).getText() + "'";
		}
		return Arrays.stream(((Composite) control).getChildren()).map(ImageControlRendererTest::describe)
			.collect(Collectors.joining(", ", "[", "]"));
	}

	@Test
	public void drawsTheImageWithTheFoldedDescriptionByItsAlign() throws Exception {
		// The label holds the description after folding, with a carriage return where it was
		// broken into lines.
		assertEquals("[[image, 'a b\rc']]", render("descriptionLeft"));
		// Center puts the text label on both sides of the image.
		assertEquals("[[['Centered', image, 'Centered']]]", render("descriptionCenter"));
		assertEquals("[['Right', image]]", render("descriptionRight"));
	}

	@Test
	public void drawsTheImageAloneByItsAlign() throws Exception {
		assertEquals("[[image]]", render("imageLeft"));
		// With no description center still draws its two side labels, both empty, while left and
		// right draw the image alone.
		assertEquals("[[['', image, '']]]", render("imageCenter"));
		assertEquals("[[image]]", render("imageRight"));
	}
}
