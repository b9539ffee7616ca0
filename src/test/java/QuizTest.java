import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in the headless emulator for each test and drives it with the emulator's key
 * codes, one test for each job of the quiz, then the rules those jobs rest on.
 */
public class QuizTest {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int STAR = 42, POUND = 35;

    private Main midlet;
    private QuizCanvas gC;
    private String startOutput;

    @Before
    public void start() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "Main"});
        } finally {
            System.setOut(out);
        }
        startOutput = captured.toString();
        midlet = (Main) MIDletBridge.getCurrentMIDlet();
        gC = midlet.gC;
    }

    @After
    public void end() {
        if (midlet.gC != null) {
            midlet.exit();
        }
    }

    private void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            gC.keyPressed(key);
            // A few frames, so that update() has rebuilt the texts.
            Thread.sleep(100);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private void toMenu() throws InterruptedException {
        waitFor(() -> gC.introStep == 2);
        press(FIRE);
    }

    /** From the menu, opens the Test menu, sets 10 (LEFT) or 30 (RIGHT) questions and starts. */
    private void startQuiz(int countKey) throws InterruptedException {
        press(FIRE, DOWN, countKey, UP, FIRE);
        assertEquals(3, gC.screen);
    }

    /**
     * Answers with the current choice, checks the answer page, green for a right answer and red
     * for a wrong one, and waits until the page that follows it is filled.
     */
    private void answer() throws InterruptedException {
        boolean right = gC.answerIndex == correctOf(gC.questionIndex);
        press(FIRE);
        assertEquals(right ? "Правильно" : "Неправильно", gC.headerText);
        waitFor(() -> shows(right ? 0x00FF00 : 0xFF0000, 5, 30));
        waitFor(() -> gC.screen != 2 || gC.subScreen != 5);
        Thread.sleep(100);
    }

    private int correctOf(int question) {
        return Integer.parseInt(gC.questions[question][0]);
    }

    /** True when the canvas shows a pixel of this colour between y from and to. */
    private boolean shows(int rgb, int from, int to) {
        Image shot = Image.createImage(240, 320);
        gC.paint(shot.getGraphics());
        int[] pixels = new int[240 * (to - from)];
        shot.getRGB(pixels, 0, 240, 0, from, 240, to - from);
        for (int pixel : pixels) {
            if ((pixel & 0xFFFFFF) == rgb) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsTheIntroAndSelectAfterTheSlideOpensTheMenu() throws Exception {
        waitFor(() -> gC.isShown());
        assertEquals(320, gC.getHeight());
        assertTrue(startOutput.contains("setLights(0, 100)"));
        assertTrue(gC.introStep < 2);
        press(FIRE);
        assertEquals(0, gC.screen);
        waitFor(() -> gC.introStep == 2);
        // The intro image reaches the display, not a discarded buffer.
        waitFor(() -> shows(0x102040, 150, 170));
        press(FIRE);
        assertEquals(1, gC.screen);
        assertEquals("Тест", gC.menuItems[0]);
    }

    @Test
    public void menuCursorStaysOnItsFiveRowsAndOpensTheChosenOne() throws Exception {
        toMenu();
        press(UP);
        assertEquals(0, gC.cursor);
        press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, gC.cursor);
        press(UP, UP, SOFT_LEFT);
        assertEquals("Об авторе", gC.headerText);
        press(SOFT_RIGHT, UP, FIRE);
        assertEquals("Помощь", gC.headerText);
    }

    @Test
    public void testMenuSetsTheQuestionCountWithinTenToThirty() throws Exception {
        toMenu();
        press(FIRE);
        assertEquals("Начать тест", gC.menuItems[0]);
        press(DOWN, DOWN);
        assertEquals(1, gC.cursor);
        assertEquals("20 вопросов", gC.menuItems[1]);
        press(RIGHT, RIGHT);
        assertEquals("30 вопросов", gC.menuItems[1]);
        press(LEFT, LEFT, LEFT);
        assertEquals("10 вопросов", gC.menuItems[1]);
        press(SOFT_RIGHT);
        assertEquals(0, gC.menuState);
        assertEquals("Помощь", gC.menuItems[1]);
    }

    @Test
    public void quizAnswerChoiceStaysOnAnswersAndTheAnswerPageHoldsTwoSeconds() throws Exception {
        toMenu();
        startQuiz(LEFT);
        int question = gC.questionIndex;
        int answers = 0;
        while (answers < 10 && !gC.questions[question][answers + 2].equals("")) {
            answers++;
        }
        for (int i = 0; i <= answers; i++) {
            press(DOWN);
        }
        assertEquals(answers - 1, gC.answerIndex);
        for (int i = 0; i < answers - 1 - correctOf(question); i++) {
            press(UP);
        }
        press(SOFT_LEFT);
        assertEquals(1, gC.correctCount);
        assertEquals("Правильно", gC.headerText);
        assertEquals(gC.questions[question][correctOf(question) + 2], gC.infoLines[4]);
        Thread.sleep(1600);
        assertEquals(5, gC.subScreen);
        waitFor(() -> gC.screen == 3);
        assertNotEquals(question, gC.questionIndex);
        assertEquals(0, gC.answerIndex);
        assertEquals(1, gC.answeredCount);
    }

    @Test
    public void resultsCountEveryAnswerOfAQuizWithoutRepeatsThenOkResets() throws Exception {
        toMenu();
        startQuiz(RIGHT);
        Set<Integer> asked = new HashSet<Integer>();
        for (int n = 0; n < 30; n++) {
            assertTrue(asked.add(gC.questionIndex));
            int correct = correctOf(gC.questionIndex);
            if (n % 3 == 0) {
                for (int i = 0; i < correct; i++) {
                    press(DOWN);
                }
            }
            else if (correct == 0) {
                press(DOWN);
            }
            answer();
        }
        assertEquals(3, gC.subScreen);
        assertEquals("Всего вопросов - 30", gC.infoLines[0]);
        assertEquals("Правильных ответов - 10/30", gC.infoLines[1]);
        assertEquals("Неправильных ответов - 20/30", gC.infoLines[2]);
        // Each answer page holds 2 s.
        assertTrue(gC.elapsedSeconds >= 60 && gC.elapsedSeconds < 120);
        assertEquals("Время - " + gC.elapsedSeconds + " сек.", gC.infoLines[3]);
        press(SOFT_RIGHT);
        assertEquals("Сайт", gC.headerText);
        press(SOFT_RIGHT);
        assertEquals(3, gC.subScreen);
        press(FIRE);
        assertEquals(1, gC.screen);
        assertEquals(0, gC.answeredCount);
        assertEquals(0, gC.correctCount);
        assertEquals("Тест", gC.menuItems[0]);
    }

    @Test
    public void leavingAQuizAsksFirstAndYesResetsTheScore() throws Exception {
        toMenu();
        startQuiz(LEFT);
        answer();
        int question = gC.questionIndex;
        press(SOFT_RIGHT);
        assertEquals("Выход в меню", gC.headerText);
        press(SOFT_RIGHT);
        assertEquals(3, gC.screen);
        assertEquals(question, gC.questionIndex);
        press(SOFT_RIGHT, SOFT_LEFT);
        assertEquals(1, gC.screen);
        assertEquals(0, gC.menuState);
        assertEquals(0, gC.answeredCount);
        // The right soft key on the answer page leaves too, and the next test starts from 0.
        startQuiz(LEFT);
        press(FIRE, SOFT_RIGHT);
        assertEquals(1, gC.screen);
        press(FIRE);
        assertEquals(3, gC.screen);
        assertEquals(0, gC.answeredCount);
    }

    @Test
    public void infoPagesOpenTheSitePageWhichReturnsToThem() throws Exception {
        toMenu();
        String[] pages = {"Помощь", "Об авторе", "О программе"};
        for (int i = 0; i < pages.length; i++) {
            press(DOWN, FIRE);
            assertEquals(pages[i], gC.headerText);
            for (int open : new int[] {SOFT_LEFT, FIRE}) {
                press(open);
                assertEquals("Сайт", gC.headerText);
                press(SOFT_RIGHT);
                assertEquals(pages[i], gC.headerText);
            }
            press(SOFT_RIGHT);
            assertEquals(1, gC.screen);
        }
    }

    @Test
    public void exitAsksFirstAndYesEndsTheMidlet() throws Exception {
        toMenu();
        press(DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals("Выход", gC.headerText);
        press(SOFT_RIGHT);
        assertEquals(1, gC.screen);
        press(SOFT_LEFT);
        assertEquals("Выход", gC.headerText);
        press(SOFT_LEFT);
        assertNull(midlet.gC);
        assertNull(gC.gameThread);
    }

    @Test
    public void sequentialModeFollowsTheTableAndGoesPastTheChosenCount() throws Exception {
        toMenu();
        press(STAR, STAR, STAR, STAR, STAR, STAR, POUND);
        assertTrue(gC.randomMode);
        startQuiz(LEFT);
        int first = gC.questionIndex;
        for (int n = 0; n <= 10; n++) {
            assertEquals(first + n, gC.questionIndex);
            answer();
            assertEquals(3, gC.screen);
        }
        press(SOFT_RIGHT, SOFT_LEFT, STAR, STAR, STAR, STAR, STAR);
        assertFalse(gC.randomMode);
    }

    @Test
    public void resumeAfterPausePutsAFreshCanvasOnTheDisplay() throws Exception {
        toMenu();
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        access.pauseApp();
        access.startApp();
        assertNotSame(gC, midlet.gC);
        gC = midlet.gC;
        waitFor(() -> gC.isShown());
        toMenu();
        assertEquals(1, gC.screen);
    }
}
