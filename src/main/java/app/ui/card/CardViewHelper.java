/*
 * Builds and holds the drawables behind a MaterialCardView: a content shape styled from the card's
 * attributes, a background shape, a ripple or pressed-state overlay, and a checked-icon layer. The
 * constructor reads an optional corner size and passes the model to setShapeAppearance, which
 * pushes it to every shape drawable created so far; ripple and foreground shapes made later in
 * getCardLayers copy the current model. wrapWithInsets and updateInsets turn elevation and corner
 * treatment into drawable insets and content padding so content clears the corners. getCardLayers
 * builds its layers once, and setForegroundDrawable replaces only the checked layer.
 */
package app.ui.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardViewDelegate;
import androidx.core.graphics.drawable.DrawableCompat;

import aris.hacker.launcher.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CardViewHelper {
	public final MaterialCardView card;
	public final MaterialShapeDrawable contentShape;
	public boolean checkable;

	public CardViewHelper(MaterialCardView card, AttributeSet attrs) {
		this.contentBounds = new Rect();
		this.backgroundSet = false;
		this.card = card;
		MaterialShapeDrawable contentShape = new MaterialShapeDrawable(card.getContext(), attrs, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);
		this.contentShape = contentShape;
		contentShape.initializeElevationOverlay(card.getContext());
		contentShape.n();
		ShapeAppearanceModel shapeAppearanceModel = contentShape.drawableState.shapeAppearanceModel;
		// Calling getClass dereferences the model, so a drawable without one fails here with
		// NullPointerException before the builder copies it.
		shapeAppearanceModel.getClass();
		ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
		TypedArray attributes = card.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, R.attr.materialCardViewStyle, R.style.CardView);
		// When attribute index 3 is present, its dimension becomes an absolute size for all four
		// corners; otherwise the builder keeps the corner sizes from the drawable's model.
		if(attributes.hasValue(3)) {
			float radius = attributes.getDimension(3, 0f);
			builder.topLeftCornerSize = new AbsoluteCornerSize(radius);
			builder.topRightCornerSize = new AbsoluteCornerSize(radius);
			builder.bottomRightCornerSize = new AbsoluteCornerSize(radius);
			builder.bottomLeftCornerSize = new AbsoluteCornerSize(radius);
		}
		// Created before setShapeAppearance so the background shape receives the same model as the
		// content shape.
		this.backgroundShape = new MaterialShapeDrawable();
		this.setShapeAppearance(new ShapeAppearanceModel(builder));
		attributes.recycle();
	}

	/**
	 * Gives how far the corner curve sits in from the corner of the bounding box. A rounded corner
	 * of size 8 gives (1 - 0.7071) * 8 ≈ 2.34, a cut corner of size 8 gives 4, and any other
	 * treatment gives 0.
	 */
	public static float cornerInset(CornerTreatment corner, float size) {
		if(corner instanceof RoundedCornerTreatment) {
			return (float)((1.0 - CardViewHelper.COS_45) * ((double)size));
		}
		return corner instanceof CutCornerTreatment ? size / 2f : 0f;
	}

	/**
	 * Takes the corner treatments from the stored model and the sizes from the content shape,
	 * resolved against its current bounds; the largest of the four corner insets is returned.
	 */
	public final float getMaxCornerInset() {
		CornerTreatment topLeftCorner = this.shapeAppearance.topLeftCorner;
		MaterialShapeDrawable contentShape = this.contentShape;
		return Math.max(Math.max(CardViewHelper.cornerInset(topLeftCorner, contentShape.getTopLeftCornerResolvedSize()), CardViewHelper.cornerInset(this.shapeAppearance.topRightCorner, contentShape.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(contentShape.getBoundsAsRectF()))), Math.max(CardViewHelper.cornerInset(this.shapeAppearance.bottomRightCorner, contentShape.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(contentShape.getBoundsAsRectF())), CardViewHelper.cornerInset(this.shapeAppearance.bottomLeftCorner, contentShape.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(contentShape.getBoundsAsRectF()))));
	}

	public final LayerDrawable getCardLayers() {
		// Built only once. With framework ripples, a RippleDrawable masked by rippleShape keeps
		// the ripple inside the card outline; otherwise a StateListDrawable shows foregroundShape,
		// filled with rippleColor, in the one listed state.
		if(this.rippleDrawable == null) {
			Drawable ripple;
			if(RippleUtils.USE_FRAMEWORK_RIPPLE) {
				this.rippleShape = new MaterialShapeDrawable(this.shapeAppearance);
				ripple = new RippleDrawable(this.rippleColor, null, this.rippleShape);
			}
			else {
				StateListDrawable pressedStates = new StateListDrawable();
				ripple = pressedStates;
				this.foregroundShape = new MaterialShapeDrawable(this.shapeAppearance);
				this.foregroundShape.setFillColor(this.rippleColor);
				pressedStates.addState(new int[]{0x10100A7}, this.foregroundShape);
			}
			this.rippleDrawable = ripple;
		}
		if(this.cardLayers == null) {
			// Layers run from ripple at the bottom, to the background shape, to the checked-icon
			// states on top; the checked layer holds an icon only if one was set before this first
			// build.
			StateListDrawable checkedStates = new StateListDrawable();
			Drawable checkedIcon = this.checkedIcon;
			if(checkedIcon != null) {
				checkedStates.addState(CardViewHelper.CHECKED_STATE_SET, checkedIcon);
			}
			this.cardLayers = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.backgroundShape, checkedStates});
			// Index 2 is the checked layer; its id lets setForegroundDrawable swap that layer
			// later.
			this.cardLayers.setId(2, R.id.mtrl_card_checked_layer_id);
		}
		return this.cardLayers;
	}

	/**
	 * Pads the drawable only before Lollipop or when compat padding is on, and the corner inset
	 * counts only when shouldApplyCompatPadding holds. With max elevation 4 and no corner inset,
	 * vertical is ceil(4 * 1.5) = 6 and horizontal is 4; adding a corner inset of 2.34 gives
	 * ceil(8.34) = 9 and ceil(6.34) = 7.
	 */
	public final CardInsetDrawable wrapWithInsets(Drawable drawable) {
		int horizontal = 0;
		int vertical = 0;
		boolean preLollipop = Build.VERSION.SDK_INT < 21;
		MaterialCardView card = this.card;
		if(preLollipop || card.getUseCompatPadding()) {
			float verticalInset = this.shouldApplyCompatPadding() ? this.getMaxCornerInset() : 0f;
			vertical = (int)Math.ceil(card.getMaxCardElevation() * 1.5f + verticalInset);
			float horizontalInset = this.shouldApplyCompatPadding() ? this.getMaxCornerInset() : 0f;
			horizontal = (int)Math.ceil(card.getMaxCardElevation() + horizontalInset);
		}
		return new CardInsetDrawable(drawable, horizontal, vertical, horizontal, vertical);
	}

	/**
	 * A null drawable clears the icon. If the layers already exist, a fresh checked-state list
	 * replaces the checked layer by id; if not, getCardLayers picks up the stored icon when it
	 * first builds them.
	 */
	public final void setForegroundDrawable(Drawable drawable) {
		this.checkedIcon = drawable;
		if(drawable != null) {
			// Mutated and wrapped so the checked icon tint does not reach other users of the same
			// drawable.
			this.checkedIcon = DrawableCompat.wrap(drawable.mutate());
			DrawableCompat.setTintList(this.checkedIcon, this.checkedIconTint);
		}
		if(this.cardLayers != null) {
			StateListDrawable checkedStates = new StateListDrawable();
			Drawable checkedIcon = this.checkedIcon;
			if(checkedIcon != null) {
				checkedStates.addState(CardViewHelper.CHECKED_STATE_SET, checkedIcon);
			}
			this.cardLayers.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, checkedStates);
		}
	}

	public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
		this.shapeAppearance = shapeAppearanceModel;
		MaterialShapeDrawable contentShape = this.contentShape;
		contentShape.setShapeAppearanceModel(shapeAppearanceModel);
		// Shadow bitmap drawing is turned on only for shapes that are not a plain round rect.
		contentShape.shadowBitmapDrawingEnable = !contentShape.isRoundRect();
		MaterialShapeDrawable backgroundShape = this.backgroundShape;
		if(backgroundShape != null) {
			backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
		}
		MaterialShapeDrawable rippleShape = this.rippleShape;
		if(rippleShape != null) {
			rippleShape.setShapeAppearanceModel(shapeAppearanceModel);
		}
		MaterialShapeDrawable foregroundShape = this.foregroundShape;
		if(foregroundShape != null) {
			foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
		}
	}

	/**
	 * True only when corner overlap is prevented, compat padding is on, the build is Lollipop or
	 * later, and the shape is a round rect.
	 */
	public final boolean shouldApplyCompatPadding() {
		MaterialCardView card = this.card;
		return card.getPreventCornerOverlap() && (Build.VERSION.SDK_INT >= 21 && this.contentShape.isRoundRect()) && card.getUseCompatPadding();
	}

	public final void updateInsets() {
		MaterialCardView card = this.card;
		// The corner inset counts when overlap is prevented and the shape is not a round rect on
		// Lollipop or later, on any pre-Lollipop build with overlap prevented, or when compat
		// padding applies.
		float cornerInset = card.getPreventCornerOverlap() && !(Build.VERSION.SDK_INT >= 21 && this.contentShape.isRoundRect()) || this.shouldApplyCompatPadding() ? this.getMaxCornerInset() : 0f;
		// The rounded-corner inset of the card radius is subtracted when overlap is prevented,
		// either before Lollipop or with compat padding. For example, radius 8 with cut corners of
		// size 8 gives padding (int)(4 - 2.34) = 1.
		float radiusInset = card.getPreventCornerOverlap() && (Build.VERSION.SDK_INT < 21 || card.getUseCompatPadding()) ? (float)((1.0 - CardViewHelper.COS_45) * ((double)card.getCardViewRadius())) : 0f;
		int padding = (int)(cornerInset - radiusInset);
		Rect bounds = this.contentBounds;
		// The same padding is added to all four sides of contentBounds, which serves as the base
		// padding.
		int left = bounds.left + padding;
		int top = bounds.top + padding;
		int right = bounds.right + padding;
		int bottom = bounds.bottom + padding;
		card.mContentPadding.set(left, top, right, bottom);
		CardViewDelegate delegate = card.mCardViewDelegate;
		// Applies the new mContentPadding through the CardView implementation's padding update.
		CardView.IMPL.updatePadding(delegate);
	}

	public final void updateBackground() {
		boolean backgroundSet = this.backgroundSet;
		MaterialCardView card = this.card;
		// When backgroundSet is true, the card's current background stays in place; the foreground
		// is rewrapped with insets in either case.
		if(!backgroundSet) {
			card.setBackgroundInternal(this.wrapWithInsets(this.contentShape));
		}
		card.setForeground(this.wrapWithInsets(this.foreground));
	}

	/**
	 * Used by both inset formulas. Since cos 45° ≈ 0.7071, a rounded corner's inset is about 0.29
	 * of its size.
	 */
	public static final double COS_45;
	public static final int[] CHECKED_STATE_SET;
	public ColorStateList checkedIconTint;
	public ColorStateList rippleColor;
	/**
	 * Stays null until getCardLayers first builds the ripple, which is then reused.
	 */
	public Drawable rippleDrawable;
	public Drawable checkedIcon;
	public int checkedIconSize;
	public ColorStateList strokeColor;
	public int strokeWidth;
	public Drawable foreground;
	public MaterialShapeDrawable foregroundShape;
	public LayerDrawable cardLayers;
	public final MaterialShapeDrawable backgroundShape;
	public MaterialShapeDrawable rippleShape;
	public int shadowMargin;
	/**
	 * Starts false in the constructor; while it is false, updateBackground installs the inset
	 * content shape as the card background.
	 */
	public boolean backgroundSet;
	public ShapeAppearanceModel shapeAppearance;
	public final Rect contentBounds;

	static {
		CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
		COS_45 = Math.cos(Math.toRadians(45.0));
	}
}
