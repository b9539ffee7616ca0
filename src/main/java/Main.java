/*
 * MIDlet entry point: startApp creates a QuizCanvas bound to this MIDlet and shows it, and exit
 * stops that canvas, releases it and ends the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {

	public QuizCanvas canvas = null;
	public Display display = null;
		
	public void startApp() {
		display = Display.getDisplay(this);
		canvas = new QuizCanvas(this);
		display.setCurrent(canvas);
	}

	public void pauseApp() {
		notifyPaused();
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void exit() {
		// The canvas is stopped before its reference is cleared.
		canvas.stop();
		canvas = null;
		System.gc();
		destroyApp(true);
	}
}
