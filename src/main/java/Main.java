import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {

	public QuizCanvas gC = null;
	public Display dsp = null;
		
	/**
	 * Runs on launch and again on every resume, so each call replaces the canvas.
	 */
	public void startApp() {
		dsp = Display.getDisplay(this);
		gC = new QuizCanvas(this);
		dsp.setCurrent(gC);
	}

	public void pauseApp() {
		notifyPaused();
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void exit() {
		// Stop the canvas before dropping the reference.
		gC.stop();
		gC = null;
		System.gc();
		destroyApp(true);
	}
}
