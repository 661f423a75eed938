package com.st.stellar;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class StellarHelper {
	/**
	 * The bundle that owns the feature: the one that loaded the class of the feature's package.
	 * Null where no bundle owns it.
	 */
	public static Bundle getBundle(EStructuralFeature feature) {
		return FrameworkUtil.getBundle(feature.getEContainingClass().getEPackage().getClass());
	}
}
