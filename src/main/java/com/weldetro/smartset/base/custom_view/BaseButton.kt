/*
 * A FrameLayout-based button that inflates one shared layout (a clickable row holding an icon
 * container and a text view), fills it from styled XML attributes, and paints it for one of three
 * states. Every constructor runs init, which inflates and finds the child views, reads the
 * attributes, calls the subclass hook initButton and then paints the first state with
 * updateButtonState. The background and tint setters only store values. Those values, and any
 * change to buttonState, show up on screen only at the next updateButtonState call.
 */
package com.weldetro.smartset.base.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.TextUtils.TruncateAt
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.ButtonState
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setBackgroundIfNotNull
import com.weldetro.smartset.extensions.setColorFilterIfNotNull
import com.weldetro.smartset.extensions.setTextColorIfNotNull
import com.weldetro.smartset.extensions.show

abstract class BaseButton : FrameLayout {

    private var clickLayout: LinearLayout? = null
    private var icon: ImageView? = null
    private var iconContainer: ViewGroup? = null
    private var text: TextView? = null
    protected var mainView: FrameLayout? = null
    /**
     * Drawable set as the click layout's background in the ENABLED state.
     */
    private var backgroudRes: Drawable? = null
    /**
     * Despite its name, this is used as the click layout's background in the SELECTED state.
     */
    private var tintColorRes: Drawable? = null
    /**
     * Color resource id used for the text and icon in the SELECTED state, not for any background.
     * It stays null when no attributes are given, so the IfNotNull helpers skip it.
     */
    protected var backgroundIntRes: Int? = null
    /**
     * Color resource id for the icon in the ENABLED state.
     */
    private var tintIntRes: Int? = null

    @ColorRes
    protected var disabledTextColor = R.color.disabled_color_text

    @DrawableRes
    protected open var disabledBgRes = R.drawable.ripple_effect_disabled

    @ColorRes
    protected var defaultTextColor = R.color.darkGrayTitles

    /**
     * Assigning this does not repaint the button; call updateButtonState afterwards. It defaults
     * to DISABLED, so a button built without attributes starts disabled.
     */
    var buttonState = ButtonState.DISABLED

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    protected abstract fun initButton()

    /**
     * Arguments come in top, bottom, left, right order and are reordered for setMargins, which
     * takes pixels. A null container is a no-op, but layout params of another type make the cast
     * throw.
     */
    protected fun setIconMargin(top: Int, bottom: Int, left: Int, right: Int) {
        (iconContainer?.layoutParams as ViewGroup.MarginLayoutParams?)?.setMargins(left, top, right, bottom)
    }

    protected fun setTextMargin(top: Int, bottom: Int, left: Int, right: Int) {
        (text?.layoutParams as ViewGroup.MarginLayoutParams?)?.setMargins(left, top, right, bottom)
    }

    protected fun setIconCentered() {
        (iconContainer?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        // Centres the icon with 16 px above and below and no side margins.
        setIconMargin(16, 16, 0, 0)
    }

    protected fun setTextCenteredWithMargins(top: Int) {
        (text?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        setTextMargin(top, 0, 0, 0)
    }

    protected fun setTextCenteredWithMargins(top: Int, bottom: Int) {
        (text?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        setTextMargin(top, bottom, 0, 0)
    }

    /**
     * Unlike the other overloads, this one is public, so callers outside subclasses can use it.
     */
    fun setTextCenteredWithMargins(top: Int, bottom: Int, left: Int, right: Int) {
        (text?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        setTextMargin(top, bottom, left, right)
    }

    protected fun setIconCenteredWithMargins(top: Int, bottom: Int) {
        (iconContainer?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        setIconMargin(top, bottom, 0, 0)
    }

    fun setIcon(@DrawableRes res: Int) {
        icon?.setImageDrawable(ContextCompat.getDrawable(context, res))
    }

    fun setText(res: Int) {
        text?.text = context.getString(res)
    }

    fun setText(str: String) {
        text?.text = str
    }

    fun setText(res: Int, args: Array<Any>) {
        // The args are spread into the format string; for example, a resource of "%1$d left" with
        // args [3] gives "3 left".
        text?.text = String.format(context.getString(res), *args)
    }

    fun setBackgroundRes(@DrawableRes drawableRes: Int) {
        backgroudRes = ContextCompat.getDrawable(context, drawableRes)
    }

    fun setTintRes(@DrawableRes tintRes: Int) {
        tintColorRes = ContextCompat.getDrawable(context, tintRes)
    }

    fun setBackgroundInt(@ColorRes drawableRes: Int) {
        backgroundIntRes = drawableRes
    }

    fun setTintInt(@ColorRes tintRes: Int) {
        tintIntRes = tintRes
    }

    fun setClickLayoutClickListener(listener: OnClickListener) {
        clickLayout?.setOnClickListener(listener)
    }

    /**
     * Returns true whether or not a click layout exists to receive the listener.
     */
    fun setClickLayoutLongClickListener(listener: OnLongClickListener): Boolean {
        clickLayout?.setOnLongClickListener(listener)

        return true
    }

    protected fun setIconSize(height: Int, width: Int) {
        icon?.layoutParams?.height = height
        icon?.layoutParams?.width = width
    }

    protected fun setFontSize(size: Float) {
        // The size is taken in raw pixels, not scaled sp.
        text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setEllipsize(value: TruncateAt) {
        text?.setEllipsize(value)
    }

    fun setMaxLines(value: Int) {
        text?.setMaxLines(value)
    }

    /**
     * Only the click layout is changed; super is not called and buttonState is left as is. The
     * next updateButtonState therefore resets clickability to match the state.
     */
    override fun setEnabled(value: Boolean) {
        clickLayout?.isEnabled = value
        clickLayout?.isClickable = value
    }

    protected fun getButtonText(): String? {
        return text?.text?.toString()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflated without a parent, so the layout root's XML layout params are dropped; addView
        // attaches it with this FrameLayout's default params.
        mainView = inflate(context, R.layout.base_button_layout, null) as FrameLayout
        clickLayout = mainView?.findViewById(R.id.button_click_layout)
        icon = mainView?.findViewById(R.id.button_icon)
        iconContainer = mainView?.findViewById<RelativeLayout>(R.id.icon_containar)
        text = mainView?.findViewById(R.id.button_text)
        addView(mainView)

        if (attrs != null) {
            // The typed array is recycled in the finally block even if reading an attribute
            // throws.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseButton, 0, 0)
            try {
                text?.text = typedArray.getString(R.styleable.BaseButton_baseButtonText)
                text?.isAllCaps = typedArray.getBoolean(R.styleable.BaseButton_baseButtonAllCaps, true)
                backgroudRes = typedArray.getDrawable(R.styleable.BaseButton_baseButtonBackground)
                // Falls back to backgroundWhite when the attribute is absent.
                backgroundIntRes = typedArray.getResourceId(R.styleable.BaseButton_baseButtonBackgroundColor, R.color.backgroundWhite)
                tintColorRes = typedArray.getDrawable(R.styleable.BaseButton_baseButtonTint)
                tintIntRes = typedArray.getResourceId(R.styleable.BaseButton_baseButtonTintColor, R.color.mandarin)
                val iconDrawable = typedArray.getDrawable(R.styleable.BaseButton_baseButtonIcon)
                if (iconDrawable != null) {
                    icon?.setImageDrawable(iconDrawable)
                }

                val buttonEnabled = typedArray.getBoolean(R.styleable.BaseButton_baseButtonEnabled, false)
                // Selected takes priority over enabled: enabled=false with selected=true gives
                // SELECTED, and neither flag gives DISABLED.
                buttonState = if (typedArray.getBoolean(R.styleable.BaseButton_baseButtonSelected, false)) {
                    ButtonState.SELECTED
                } else if (buttonEnabled) {
                    ButtonState.ENABLED
                } else {
                    ButtonState.DISABLED
                }
            } finally {
                typedArray.recycle()
            }
        }

        // This runs after the views and attributes are set but before the first painting, so
        // margin, size or color changes made here are included in it.
        initButton()

        updateButtonState()
    }

    open fun updateButtonState() {
        // Any other state value leaves colors and clickability unchanged; text visibility is still
        // refreshed below.
        when (buttonState) {
            ButtonState.DISABLED -> {
                disabledState(context)
            }
            ButtonState.ENABLED -> {
                defaultState(context)
            }
            ButtonState.SELECTED -> {
                activeState(context)
            }
            else -> {
            }
        }

        // Text that is null or empty is hidden, so an icon-only button takes no text space.
        if (TextUtils.isEmpty(getButtonText())) {
            text?.hide()
        } else {
            text?.show()
        }
    }

    private fun activeState(context: Context) {
        // The roles swap here: the tint drawable becomes the background, and the background color
        // resource tints the text and icon.
        clickLayout?.background = tintColorRes
        text?.setTextColorIfNotNull(context, backgroundIntRes)
        icon?.setColorFilterIfNotNull(context, backgroundIntRes)
        clickLayout?.isClickable = true
        clickLayout?.isEnabled = true
    }

    private fun defaultState(context: Context) {
        clickLayout?.background = backgroudRes
        text?.setTextColorIfNotNull(context, defaultTextColor)
        icon?.setColorFilterIfNotNull(context, tintIntRes)
        clickLayout?.isClickable = true
        clickLayout?.isEnabled = true
    }

    private fun disabledState(context: Context) {
        // disabledBgRes is open, so subclasses can supply their own disabled background.
        clickLayout?.setBackgroundIfNotNull(context, disabledBgRes)
        text?.setTextColorIfNotNull(context, disabledTextColor)
        icon?.setColorFilterIfNotNull(context, disabledTextColor)
        clickLayout?.isClickable = false
        clickLayout?.isEnabled = false
    }
}
