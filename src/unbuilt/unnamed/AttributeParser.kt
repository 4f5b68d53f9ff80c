/*
 * Reads a view's XML attributes into a fresh cd by obtaining one styled attribute array, passing
 * each entry to a setter with a fallback default, then recycling the array. Colors fall back to
 * the two color fields or fixed platform colors, sizes to zero or a 48dp value computed by dpToPx,
 * and flags to false. The class keeps no state beyond those two fields, so one instance can serve
 * many calls.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

class AttributeParser {

    @JvmField
    val defaultColor = 0xFFFFFF
    @JvmField
    val defaultStrokeColor = Color.BLACK and 0x20000000

    fun parseAttributes(context: Context, attrs: AttributeSet?): cd {
        val options = cd()
        // With no attributes the cd comes back without any setter called, so none of the defaults
        // below, such as the 48dp one, are applied.
        if (attrs == null) {
            return options
        }
        val typedArray = context.obtainStyledAttributes(attrs, com.allen.library.R.styleable.ox)

        // 解析各种属性，并将其设置到配置对象中
        options.o0(typedArray.getInt(com.allen.library.R.styleable.Yx, 0))
        options.s0(typedArray.getColor(com.allen.library.R.styleable.Tx, defaultColor))
        options.c0(typedArray.getColor(com.allen.library.R.styleable.Qx, defaultStrokeColor))
        options.a0(typedArray.getColor(com.allen.library.R.styleable.Ox, defaultStrokeColor))
        options.b0(typedArray.getColor(com.allen.library.R.styleable.Px, defaultStrokeColor))
        options.O(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Cx, 0))
        options.P(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Dx, 0))
        options.Q(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Ex, 0))
        options.M(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Ax, 0))
        options.N(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Bx, 0))
        options.w0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Xx, 0))
        options.v0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Wx, 0))
        options.u0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Vx, 0))
        options.t0(typedArray.getColor(com.allen.library.R.styleable.Ux, defaultColor))
        options.r0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Sx, 0))
        // The default comes from dpToPx, so 48dp at density 2.0 gives 96 px.
        options.q0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Rx, dpToPx(context, 48f)))
        // The value is read as a float and then truncated toward zero, so 2.7 becomes 2 and an
        // unset attribute becomes -1.
        options.R(typedArray.getFloat(com.allen.library.R.styleable.Fx, -1f).toInt())
        options.T(typedArray.getFloat(com.allen.library.R.styleable.Hx, 0f))
        options.U(typedArray.getFloat(com.allen.library.R.styleable.Ix, 0f))

        options.W(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.Kx, 0))
        options.X(typedArray.getColor(com.allen.library.R.styleable.Lx, Color.WHITE))
        options.S(typedArray.getColor(com.allen.library.R.styleable.Gx, Color.WHITE))
        options.V(typedArray.getColor(com.allen.library.R.styleable.Jx, Color.WHITE))
        options.Y(typedArray.getInt(com.allen.library.R.styleable.Mx, 0))

        options.Z(typedArray.getBoolean(com.allen.library.R.styleable.Nx, false))
        options.x0(typedArray.getBoolean(com.allen.library.R.styleable.Zx, false))
        options.p0(typedArray.getBoolean(com.allen.library.R.styleable.ay, false))

        options.e0(typedArray.getColor(com.allen.library.R.styleable.qx, Color.GRAY))
        options.f0(typedArray.getFloat(com.allen.library.R.styleable.rx, 0.2f))
        options.l0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.xx, 0))
        options.n0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.zx, 0))
        options.m0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.yx, 0))
        options.d0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.px, 0))
        options.i0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.ux, 0))
        options.j0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.vx, 0))
        options.k0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.wx, 0))
        options.g0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.sx, 0))
        options.h0(typedArray.getDimensionPixelSize(com.allen.library.R.styleable.tx, 0))

        // Recycle only after the last read, because the array must not be used once it is returned
        // to the pool.
        typedArray.recycle()
        return options
    }

    fun dpToPx(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to nearest for positive input, so 10dp at density
        // 2.625 gives 26.25 + 0.5, which becomes 26.
        return (dipValue * scale + 0.5f).toInt()
    }
}
