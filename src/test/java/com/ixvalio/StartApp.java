package com.ixvalio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app under Robolectric against the stub server, runs the
 * steps in -Dsteps (separated by ';') and prints what the screen shows after each; the last screen
 * is drawn to target/screen.png. Steps: type ID TEXT | click ID-or-TEXT | item ID N | pull ID |
 * pick BUTTON N N | back | wait MS. Left out of the test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] w = step.trim().split("\\s+", 3);
            if (w[0].isEmpty()) {
                continue;
            }
            System.out.println(">> " + step.trim());
            switch (w[0]) {
                case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "click": app.click(step.trim().substring(6)); break;
                case "item": app.item(w[1], Integer.parseInt(w[2])); break;
                case "pull": app.pull(w[1]); break;
                case "pick": app.pick(w[1], java.util.Arrays.stream(w[2].split("\\s+")).mapToInt(Integer::parseInt).toArray()); break;
                case "back": app.back(); break;
                case "wait": app.settle(Long.parseLong(w[1])); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.println(app.screen());
        }
        if (!app.stack.isEmpty()) {
            app.screenshot("target/screen.png");
            System.out.println("screen drawn to target/screen.png");
        }
    }
}
