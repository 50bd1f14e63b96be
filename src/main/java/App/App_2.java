/*
 * MIDlet entry point that holds one running instance in a static field and, on the first startApp,
 * creates the main canvas, shows it and starts it. quitApp closes the startup task's stream and
 * connection, then tells the platform the MIDlet is destroyed.
 */
package App;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * 应用程序入口
 */
public class App_2 extends MIDlet {
    public static App_2 instance = null;
    public MainCanvas core = null;

    /**
     * 应用程序开始运行
     */
    public void startApp() {
        // startApp can run again after a pause; the guard keeps a second canvas from being created
        // then.
        if (App_2.instance == null) {
            App_2.instance = this;
            this.core = new MainCanvas();
            Display.getDisplay(this).setCurrent(this.core);
            // 初始化引擎
            this.core.start();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            MainCanvas.startupTask.stream.close();
        } catch (Exception ex) {}
        try {
            MainCanvas.startupTask.connection.close();
        } catch (Exception ex) {}
    }

    public static void quitApp() {
        App_2.instance.destroyApp(true);
        App_2.instance.notifyDestroyed();
        App_2.instance = null;
    }

}
