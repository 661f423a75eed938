// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.core.services.label;

/** A host service that the renderer is given; nothing here calls it. */
public interface EMFFormsLabelProvider {
}
