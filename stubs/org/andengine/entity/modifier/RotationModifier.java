// Stand-in for AndEngine's RotationModifier (not served by any registry): animates the rotation.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends SingleValueSpanEntityModifier {

    public RotationModifier(final float pDuration, final float pFromValue, final float pToValue) {
        super(pDuration, pFromValue, pToValue, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pValue) {
        pEntity.setRotation(pValue);
    }
}
