package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.e80;
import com.google.android.gms.internal.ads.ff0;
import com.google.android.gms.internal.ads.fl0;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.ia1;
import com.google.android.gms.internal.ads.if0;
import com.google.android.gms.internal.ads.m91;
import com.google.android.gms.internal.ads.ni0;
import com.google.android.gms.internal.ads.ub0;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.ads.wj;
import com.google.android.gms.internal.ads.z70;

/**
 * Builder. a() and b() store the input and listener and return this for chaining. B() assembles
 * the component from the stored fields.
 */
public final class AdComponentBuilder implements ff0 {
    public Object dependencyA;
    public Object dependencyB;
    public Object dependencyC;
    public Object dependencyD;
    public final Object context;
    public Object input;
    public Object listener;

    public AdComponentBuilder(e80 context) { this.context = context; }
    /**
     * This form stores views in the same fields. B() casts them to ad types, so it only succeeds
     * on an instance whose dependencies hold those types.
     */
    public AdComponentBuilder(LinearLayout texts, FrameLayout progress,
                              ImageView play, LinearLayout texts2, RelativeLayout back,
                              TextView tv0, View v0) {
        this.context = texts;
        this.listener = progress;
        this.dependencyA = play;
        this.input = texts2;
        this.dependencyB = back;
        this.dependencyC = tv0;
        this.dependencyD = v0;
    }
    @Override
    public final ff0 a(ia1 input){
        this.input = input;
        return this;
    }
    @Override
    public final ff0 b(m91 listener){
        this.listener = listener;
        return this;
    }
    @Override
    public final z70 B(){
        // All four dependencies are checked against their expected classes before anything is
        // built.
        com.google.android.gms.internal.ads.d0_2.C((ni0) dependencyA, ni0.class);
        com.google.android.gms.internal.ads.d0_2.C((if0) dependencyB, if0.class);
        com.google.android.gms.internal.ads.d0_2.C((fl0) dependencyC, fl0.class);
        com.google.android.gms.internal.ads.d0_2.C((ub0) dependencyD, ub0.class);
        // wj, fs, both vj and AdDependency(15) are created fresh on every B() call. The stored
        // fields are shared.
        return new z70((e80) context,(ub0) dependencyD,
                (fl0) dependencyC,new wj(0),new fs(),
                new vj(),new vj(),(ni0) dependencyA,
                (if0) dependencyB,new AdDependency(15),
                (ia1) input,(m91) listener);
    }
}
