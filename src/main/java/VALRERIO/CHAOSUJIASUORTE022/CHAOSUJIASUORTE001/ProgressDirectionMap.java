package VALRERIO.CHAOSUJIASUORTE022.CHAOSUJIASUORTE001;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Lookup table from CircularProgressBar.GradientDirection ordinals to small case numbers, so a
 * switch on the direction does not depend on the enum's declaration order.
 */
public final class ProgressDirectionMap {
    /**
     * Sized by the enum's value count; a constant with no entry here stays 0, which no switch case
     * handles.
     */
    public static final int[] $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection = new int[CircularProgressBar.GradientDirection.values().length];

    static {
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.LEFT_TO_RIGHT.ordinal()] = 1;
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.RIGHT_TO_LEFT.ordinal()] = 2;
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.TOP_TO_BOTTOM.ordinal()] = 3;
        $SwitchMap$com$mikhaellopez$circularprogressbar$CircularProgressBar$GradientDirection[CircularProgressBar.GradientDirection.BOTTOM_TO_END.ordinal()] = 4;
    }
}
