/*
 * Renders an EMF Forms control as a static picture with optional description text, in place of an
 * editable text field. It reads the "Description", "Align" and "Image" details of the feature's
 * "com.st.stellar.annotation" annotation and builds labels in a FormLayout composite, or in a
 * three-column TableWrapLayout child for centred alignment. getImage resolves the image path
 * inside the bundle that StellarHelper.getBundle returns for the feature, and it caches the loaded
 * Image in a static map shared by every instance. createBindings returns no bindings, so nothing
 * shown here is tied to the model value.
 */
package com.st.stellar.image.renderer.imagecontrol;

import com.st.stellar.ObjectCache;
import com.st.stellar.StellarHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.databinding.Binding;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.core.swt.renderer.TextControlSWTRenderer;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.editsupport.EMFFormsEditSupport;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.osgi.framework.Bundle;

public class ImageControlRenderer extends TextControlSWTRenderer {
	Logger logger = LogManager.getLogger(ImageControlRenderer.class);
		
	@Inject
	public ImageControlRenderer(VControl vElement,
	      ViewModelContext viewContext, ReportService reportService, EMFFormsDatabinding emfFormsDatabinding,
	      EMFFormsLabelProvider emfFormsLabelProvider,  VTViewTemplateProvider vtViewTemplateProvider, 
	      EMFFormsEditSupport emfFormsEditSupport) {
		super(vElement, viewContext, reportService, emfFormsDatabinding, emfFormsLabelProvider, 
		      vtViewTemplateProvider, emfFormsEditSupport);		
	}

	/**
	 * Label holding the image from whichever alignment branch ran. It stays null when the feature
	 * has no annotation or the lookup fails.
	 */
	Label _labelImage = null;
	/**
	 * These values are both the map values below and the switch cases in createSWTControl, so they
	 * must stay distinct.
	 */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	/**
	 * Maps the lower-cased Align detail to the ALIGN_ constants. The anonymous Hashtable
	 * subclass needs its own serialVersionUID.
	 */
	Hashtable<String, Integer> EXT_IMAGE_ALIGNS = new Hashtable<String, Integer>() {
		private static final long serialVersionUID = 4853102494688101985L;

		{
			put("left", ALIGN_LEFT);
			put("center", ALIGN_CENTER);
			put("right", ALIGN_RIGHT);
		}
	};
	
	/**
	 * Static, so an Image loaded once for a resource URL is reused by every renderer instance and
	 * is keyed by the URL's string form.
	 */
	private static Map<String, Image> _images = new ObjectCache(200);
	 
	/**
	 * Returns null when the feature has no bundle, the path is not in the bundle, or loading fails
	 * (logged). Otherwise it returns the cached or newly decoded Image. Display.getCurrent()
	 * supplies the device, so this must run on the UI thread.
	 */
	private Image getImage(String file) {
		try {
			Bundle bundle = StellarHelper.getBundle(getFeature());
			if (bundle == null)
				return null;

			URL url = bundle.getResource(file);
			if (url == null) {
				return null;
			} else {
				Image iconImage = _images.get(url.toString());
				if (iconImage == null) {
					// Try-with-resources closes the stream once the Image is decoded, even if
					// decoding throws SWTException.
					try (InputStream stream = url.openStream()) {
						iconImage = new Image(
						      Display.getCurrent(),
						      stream);
					}
					// Cached only after a successful load, so a failed resource is tried again on
					// the next call instead of being stored as null.
					_images.put(url.toString(), iconImage);
				}
				return iconImage;
			}
		} catch (DatabindingFailedException ex) {
			logger.error(ex.getMessage());
			return null;
		} catch (IOException | SWTException ex) {
			logger.error(ex.getMessage());
			return null;
		}
	}
	

	/**
	 * Width hint for the right-aligned text label: 100 pixels for any non-null text, 0 for null.
	 * The length of the text is not considered, so "Hi" and a long paragraph both get 100.
	 */
	private int getTextWidth(final String text) {
		if (text != null)
			return 100;
		else
			return 0;
	}
	
	@Override
	protected int getDefaultAlignment() {
		return SWT.RIGHT;
	}
	
	/**
	 * Returns innerComposite in every case, so a feature without the annotation, or with a
	 * databinding failure, yields an empty composite rather than null.
	 */
	@Override
	protected Control createSWTControl(Composite parent) {
		Composite innerComposite = new Composite(parent, SWT.NONE);
		
      // The grid's only child is the composite below, which grabs the horizontal space and centres
      // vertically.
      GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(false).applyTo(innerComposite);
		
		final Composite composite = new Composite(innerComposite, SWT.NONE);

		// Zero margins let the form attachments at 0% and 100% sit flush with the composite's
		// edges.
		final FormLayout fLayout = new FormLayout();
		fLayout.marginLeft = 0;
		fLayout.marginRight = 0;
		fLayout.marginTop = 0;
		fLayout.marginBottom = 0;
		composite.setLayout(fLayout);		
		
      GridDataFactory.fillDefaults().grab(true, false)
        .align(SWT.FILL, SWT.CENTER).applyTo(composite);

      
   	String text = null;
   	
   	try 	{
   	// getFeature can throw DatabindingFailedException. The catch at the end logs it and still
   	// returns the wrapper.
   	EAnnotation annotation = getFeature().getEAnnotation("com.st.stellar.annotation");
   	if (annotation != null) {
   		text = annotation.getDetails().get("Description");

   		if (text != null) {
   			// The order matters. Example: "A\n\tB  <br> C" becomes "A\tB  <br> C", then "A B  <br>
   			// C", then "A B <br> C". <br> is replaced only after whitespace is collapsed, giving
   			// "A B \r C", because \s+ would otherwise turn the new \r back into a space.
   			text = text.replaceAll("\n", "");
   			text = text.replaceAll("\r", "");
   			text = text.replaceAll("\t", " ");
   			// replace multiple spaces by one
   			text = text.replaceAll("\\s+", " ");
   			text = text.replaceAll("<br>", "\r");
   			text = text.replaceAll("<br/>", "\r");

   			// add label text before or after
   			String align = annotation.getDetails().get("Align");
   			// Align is "left", "center" or "right" in any case. Any other value, or none, aligns left.
   			switch (EXT_IMAGE_ALIGNS.getOrDefault(String.valueOf(align).toLowerCase(Locale.ROOT), ALIGN_LEFT)) {
   			case ALIGN_LEFT: {
   				// Left: the image is pinned to the left edge, and the text runs from 5 pixels
   				// right of the image to the right edge.
   				_labelImage = new Label(composite, SWT.NO_FOCUS | SWT.LEFT);
   				_labelImage.setImage(getImage(annotation.getDetails()
   					.get("Image")));
   				FormData labelImageLayoutData = new FormData();
   				labelImageLayoutData.left = new FormAttachment(0, 0);
   				_labelImage.setLayoutData(labelImageLayoutData);

   				Label labelText = new Label(composite, SWT.NO_FOCUS | SWT.LEFT | SWT.WRAP); 
   				labelText.setText(text);
   				FormData labelTextLayoutData = new FormData();
   				labelTextLayoutData.right = new FormAttachment(100, 0);
   				labelTextLayoutData.left = new FormAttachment(_labelImage, 5,
   						SWT.RIGHT);
   				// The small width hint keeps the wrapping label's preferred width from widening
   				// the composite, so the text wraps within the space beside the image.
   				labelTextLayoutData.width = 10;
   				labelText.setLayoutData(labelTextLayoutData);
   			}
   				break;
   			case ALIGN_CENTER: {
   				// Centre: a full-width child with three TableWrapLayout columns (text, image,
   				// text). The two grabbing side columns keep the image in the middle.
   				final Composite child = new Composite(composite, SWT.NONE);

   				final FormData compositeLayoutData = new FormData();
   				compositeLayoutData.left = new FormAttachment(0, 0);
   				compositeLayoutData.right = new FormAttachment(100, 0);
   				child.setLayoutData(compositeLayoutData);

   				TableWrapLayout layout = new TableWrapLayout();
   				layout.topMargin = 10;
   				layout.bottomMargin = 10;
   				layout.verticalSpacing = 5;
   				layout.leftMargin = 0;
   				layout.rightMargin = 0;
   				layout.numColumns = 3;
   				child.setLayout(layout);
   				
   				final Label textLeft = new Label(child, SWT.NO_FOCUS | SWT.LEFT);				
      				TableWrapData layoutTextLeft = new TableWrapData(TableWrapData.FILL_GRAB, 
      				   TableWrapData.FILL_GRAB);
      				textLeft.setLayoutData(layoutTextLeft);
      				// The same description goes into both side columns, not only the left one.
      				textLeft.setText(text);
      				
      				_labelImage = new Label(child, SWT.NO_FOCUS | SWT.CENTER);
      				_labelImage.setImage(getImage(annotation.getDetails()
      					.get("Image")));
      				TableWrapData imageLayout = new TableWrapData(TableWrapData.CENTER, TableWrapData.FILL_GRAB);
      				_labelImage.setLayoutData(imageLayout);	

      				final Label textRight = new Label(child, SWT.NO_FOCUS | SWT.RIGHT);
      				TableWrapData layoutTextRight = new TableWrapData(TableWrapData.FILL_GRAB, 
      				   TableWrapData.FILL_GRAB);
      				textRight.setLayoutData(layoutTextRight);
      				textRight.setText(text);
      			}
   				break;
   			case ALIGN_RIGHT: {
   				// Right: the text is created first, but its right edge is attached 5 pixels left
   				// of the image label, so the image label must exist before this FormData refers to
   				// it.
   				final Label labelText = new Label(composite, SWT.NO_FOCUS | SWT.RIGHT | SWT.WRAP);
   				labelText.setText(text);
   				_labelImage = new Label(composite, SWT.NO_FOCUS);
   				final FormData labelTextLayoutData = new FormData();
   				labelTextLayoutData.right = new FormAttachment(_labelImage, -5,
   						SWT.LEFT);
   				labelTextLayoutData.left = new FormAttachment(0, 0);
   				labelText.setLayoutData(labelTextLayoutData);
   				// Set after setLayoutData; this works because the label keeps this same FormData
   				// object and reads it at layout time. The text is non-null in this branch, so the
   				// width is always 100.
   				labelTextLayoutData.width = getTextWidth(text);

   				_labelImage.setImage(getImage(annotation.getDetails()
   					.get("Image")));
   				final FormData labelImageLayoutData = new FormData();
   				// The image's right edge is pinned to the composite's right edge, which places the
   				// text to its left.
   				labelImageLayoutData.right = new FormAttachment(100, 0);
   				_labelImage.setLayoutData(labelImageLayoutData);
   			}
   				break;
   			}

   		} else { // no label text
   			// add image before or after
   			String align = annotation.getDetails().get("Align");
   			// Without a description, the same alignment lookup places the image alone.
   			switch (EXT_IMAGE_ALIGNS.getOrDefault(String.valueOf(align).toLowerCase(Locale.ROOT), ALIGN_LEFT)) {
   			case ALIGN_LEFT: {		
   				_labelImage= new Label(composite, SWT.NO_FOCUS | SWT.LEFT);
   				_labelImage.setImage(getImage(annotation.getDetails().get("Image")));
   				final TableWrapData imageLayout = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
   				_labelImage.setLayoutData(imageLayout);	
   				
   				// This FormData replaces the TableWrapData set just above. FormData is the type
   				// the composite's FormLayout reads.
   				final FormData labelImageLayoutData = new FormData();
   				labelImageLayoutData.left = new FormAttachment(0, 0);
   				_labelImage.setLayoutData(labelImageLayoutData);				

   			}
   				break;
   			case ALIGN_CENTER: {
   				// Same three-column layout as the centred text case, but the side labels stay
   				// empty and act only as equal spacers around the image.
   				final Composite child = new Composite(composite, SWT.NONE);

   				final FormData compositeLayoutData = new FormData();
   				compositeLayoutData.left = new FormAttachment(0, 0);
   				compositeLayoutData.right = new FormAttachment(100, 0);
   				child.setLayoutData(compositeLayoutData);

   				TableWrapLayout layout = new TableWrapLayout();
   				layout.topMargin = 10;
   				layout.bottomMargin = 10;
   				layout.verticalSpacing = 5;
   				layout.leftMargin = 0;
   				layout.rightMargin = 0;
   				layout.numColumns = 3;
   				child.setLayout(layout);
   				
   				final Label textLeft = new Label(child, SWT.NO_FOCUS | SWT.LEFT);				
      			TableWrapData layoutTextLeft = new TableWrapData(TableWrapData.FILL_GRAB, 
      				TableWrapData.FILL_GRAB);
      			textLeft.setLayoutData(layoutTextLeft);
      				
      			_labelImage = new Label(child, SWT.NO_FOCUS | SWT.CENTER);
      			_labelImage.setImage(getImage(annotation.getDetails()
      				.get("Image")));
      			TableWrapData imageLayout = new TableWrapData(TableWrapData.CENTER, TableWrapData.FILL_GRAB);
      			_labelImage.setLayoutData(imageLayout);	

      			final Label textRight = new Label(child, SWT.NO_FOCUS | SWT.RIGHT);
					TableWrapData layoutTextRight = new TableWrapData(TableWrapData.FILL_GRAB, 
		      			TableWrapData.FILL_GRAB);
					textRight.setLayoutData(layoutTextRight);
			}
   				break;				
   			case ALIGN_RIGHT: {
   				// Right with no text: only the image, pinned to the right edge.
   				_labelImage= new Label(composite, SWT.NO_FOCUS | SWT.RIGHT);
   				_labelImage.setImage(getImage(annotation.getDetails().get("Image")));
   				final FormData labelImageLayoutData = new FormData();
   				labelImageLayoutData.right = new FormAttachment(100, 0);
   				_labelImage.setLayoutData(labelImageLayoutData);				
   			}
   				break;				
   			}
   		}
   	}
   	}
		catch (DatabindingFailedException ex) {
				// Only logged; the partly built composite is still returned.
				logger.error(ex.getMessage());
		}      
		return innerComposite;
	}

	@Override
	protected int getTextWidgetStyle() {
		return SWT.WRAP | SWT.MULTI | SWT.VERTICAL | SWT.HORIZONTAL;
	}

	@Override
	protected Binding[] createBindings(Control control) throws DatabindingFailedException {
		// An empty array: the labels show metamodel annotation data, so no widget is bound to the
		// feature's value.
		return new Binding[0];
	}
}
