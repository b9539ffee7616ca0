/*
 * Runs the quiz MIDlet in MicroEmulator's headless mode for every test and steers it by calling
 * the canvas's keyPressed with emulator key codes. It then reads the canvas's fields and painted
 * pixels to check each screen. start() boots a fresh MIDlet, press() and waitFor() pace the test
 * against the MIDlet's own frame loop, and end() exits whatever is still running. Every test
 * begins at the intro, so most first call toMenu().
 */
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

    /**
     * Negative codes are the emulator's arrow, select and soft keys as the canvas receives them.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * Character codes of '*' and '#'.
     */
    static final int STAR = 42, POUND = 35;

    private Main midlet;
    private QuizCanvas canvas;
    /**
     * Everything the MIDlet printed to standard output while starting, read by the first test.
     */
    private String startOutput;

    @Before
    public void start() {
        // Standard output is swapped only for the start call and is restored in finally, so a
        // failed start does not swallow later output.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            // The record store lives in memory, so nothing carries over between tests. The system
            // class loader lets the cast to Main below succeed. The 240 by 320 screen matches the
            // size that shows() paints.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "Main"});
        } finally {
            System.setOut(out);
        }
        startOutput = captured.toString();
        midlet = (Main) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
    }

    @After
    public void end() {
        // The exit test has already ended the MIDlet and left canvas null, so exit is not called a
        // second time.
        if (midlet.canvas != null) {
            midlet.exit();
        }
    }

    private void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            // The key goes straight to the canvas on the test thread, not through the emulator's
            // event queue.
            canvas.keyPressed(key);
            // A few frames, so that update() has rebuilt the texts.
            Thread.sleep(100);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and fails the test after 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private void toMenu() throws InterruptedException {
        // Select is ignored until introStep reaches 2, as the first test shows.
        waitFor(() -> canvas.introStep == 2);
        press(FIRE);
    }

    /** From the menu, opens the Test menu, sets 10 (LEFT) or 30 (RIGHT) questions and starts. */
    private void startQuiz(int countKey) throws InterruptedException {
        // FIRE opens the Test menu, DOWN moves to the count row, the key changes the count by 10,
        // UP goes back to the start row, and FIRE starts the quiz on screen 3.
        press(FIRE, DOWN, countKey, UP, FIRE);
        assertEquals(3, canvas.screen);
    }

    /**
     * Answers with the current choice, checks the answer page, green for a right answer and red
     * for a wrong one, and waits until the page that follows it is filled.
     */
    private void answer() throws InterruptedException {
        // Taken before the key press, because answering moves the canvas on.
        boolean right = canvas.answerIndex == correctOf(canvas.questionIndex);
        press(FIRE);
        assertEquals(right ? "Правильно" : "Неправильно", canvas.headerText);
        // The header band in rows 5 to 29 turns green or red.
        waitFor(() -> shows(right ? 0x00FF00 : 0xFF0000, 5, 30));
        // Screen 2 with subScreen 5 is the answer page. Waiting until it is left, plus 100 ms,
        // gives update() time to fill the next page.
        waitFor(() -> canvas.screen != 2 || canvas.subScreen != 5);
        Thread.sleep(100);
    }

    private int correctOf(int question) {
        // Column 0 holds the index of the right answer as text, counted from 0 over the answers,
        // which start at column 2.
        return Integer.parseInt(canvas.questions[question][0]);
    }

    /** True when the canvas shows a pixel of this colour between y from and to. */
    private boolean shows(int rgb, int from, int to) {
        Image shot = Image.createImage(240, 320);
        // Paints into an off-screen image, so the check sees what paint() draws.
        canvas.paint(shot.getGraphics());
        // From 5 to 30 reads 25 rows, 6000 pixels.
        int[] pixels = new int[240 * (to - from)];
        shot.getRGB(pixels, 0, 240, 0, from, 240, to - from);
        for (int pixel : pixels) {
            // getRGB gives ARGB, so alpha is masked off.
            if ((pixel & 0xFFFFFF) == rgb) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsTheIntroAndSelectAfterTheSlideOpensTheMenu() throws Exception {
        waitFor(() -> canvas.isShown());
        assertEquals(320, canvas.getHeight());
        // The DeviceControl stub prints this call when the MIDlet starts.
        assertTrue(startOutput.contains("setLights(0, 100)"));
        assertTrue(canvas.introStep < 2);
        // Select during the intro leaves it on screen 0.
        press(FIRE);
        assertEquals(0, canvas.screen);
        waitFor(() -> canvas.introStep == 2);
        // The intro image reaches the display, not a discarded buffer.
        waitFor(() -> shows(0x102040, 150, 170));
        press(FIRE);
        assertEquals(1, canvas.screen);
        assertEquals("Тест", canvas.menuItems[0]);
    }

    @Test
    public void menuCursorStaysOnItsFiveRowsAndOpensTheChosenOne() throws Exception {
        toMenu();
        // UP on the top row does not wrap.
        press(UP);
        assertEquals(0, canvas.cursor);
        // Six DOWNs stop on the fifth row.
        press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, canvas.cursor);
        // The cursor goes up to row 2, and the left soft key opens that row just as FIRE does.
        press(UP, UP, SOFT_LEFT);
        assertEquals("Об авторе", canvas.headerText);
        // Coming back keeps the cursor on row 2, so UP reaches the help row.
        press(SOFT_RIGHT, UP, FIRE);
        assertEquals("Помощь", canvas.headerText);
    }

    @Test
    public void testMenuSetsTheQuestionCountWithinTenToThirty() throws Exception {
        toMenu();
        press(FIRE);
        assertEquals("Начать тест", canvas.menuItems[0]);
        // The Test menu has two rows, so the second DOWN stays on the count row.
        press(DOWN, DOWN);
        assertEquals(1, canvas.cursor);
        assertEquals("20 вопросов", canvas.menuItems[1]);
        // The count starts at 20, moves 10 per key and stops at 30 and at 10.
        press(RIGHT, RIGHT);
        assertEquals("30 вопросов", canvas.menuItems[1]);
        press(LEFT, LEFT, LEFT);
        assertEquals("10 вопросов", canvas.menuItems[1]);
        // The right soft key goes back to the main menu and its items.
        press(SOFT_RIGHT);
        assertEquals(0, canvas.menuState);
        assertEquals("Помощь", canvas.menuItems[1]);
    }

    @Test
    public void quizAnswerChoiceStaysOnAnswersAndTheAnswerPageHoldsTwoSeconds() throws Exception {
        toMenu();
        startQuiz(LEFT);
        int question = canvas.questionIndex;
        int answers = 0;
        // Answers fill columns 2 to 11. An empty string ends them.
        while (answers < 10 && !canvas.questions[question][answers + 2].equals("")) {
            answers++;
        }
        // One DOWN more than needed shows that the cursor stops on the last answer.
        for (int i = 0; i <= answers; i++) {
            press(DOWN);
        }
        assertEquals(answers - 1, canvas.answerIndex);
        // Steps back from the last answer to the right one. With 4 answers and answer 1 right,
        // that is 2 UPs.
        for (int i = 0; i < answers - 1 - correctOf(question); i++) {
            press(UP);
        }
        // The left soft key answers as FIRE does.
        press(SOFT_LEFT);
        assertEquals(1, canvas.correctCount);
        assertEquals("Правильно", canvas.headerText);
        assertEquals(canvas.questions[question][correctOf(question) + 2], canvas.infoLines[4]);
        // About 1.7 s after the answer, the page is still shown.
        Thread.sleep(1600);
        assertEquals(5, canvas.subScreen);
        waitFor(() -> canvas.screen == 3);
        assertNotEquals(question, canvas.questionIndex);
        // The next question opens with its first answer chosen.
        assertEquals(0, canvas.answerIndex);
        assertEquals(1, canvas.answeredCount);
    }

    @Test
    public void resultsCountEveryAnswerOfAQuizWithoutRepeatsThenOkResets() throws Exception {
        toMenu();
        startQuiz(RIGHT);
        Set<Integer> asked = new HashSet<Integer>();
        for (int n = 0; n < 30; n++) {
            // Thirty questions come without a repeat.
            assertTrue(asked.add(canvas.questionIndex));
            int correct = correctOf(canvas.questionIndex);
            // Every third question, 10 of the 30, gets the right answer. The others keep answer 0,
            // or move to 1 when 0 is right, so 20 are wrong.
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
        // subScreen 3 is the results page.
        assertEquals(3, canvas.subScreen);
        assertEquals("Всего вопросов - 30", canvas.infoLines[0]);
        assertEquals("Правильных ответов - 10/30", canvas.infoLines[1]);
        assertEquals("Неправильных ответов - 20/30", canvas.infoLines[2]);
        // Each answer page holds 2 s.
        assertTrue(canvas.elapsedSeconds >= 60 && canvas.elapsedSeconds < 120);
        assertEquals("Время - " + canvas.elapsedSeconds + " сек.", canvas.infoLines[3]);
        press(SOFT_RIGHT);
        assertEquals("Сайт", canvas.headerText);
        press(SOFT_RIGHT);
        assertEquals(3, canvas.subScreen);
        // FIRE on the results page returns to the main menu with both counts cleared.
        press(FIRE);
        assertEquals(1, canvas.screen);
        assertEquals(0, canvas.answeredCount);
        assertEquals(0, canvas.correctCount);
        assertEquals("Тест", canvas.menuItems[0]);
    }

    @Test
    public void leavingAQuizAsksFirstAndYesResetsTheScore() throws Exception {
        toMenu();
        startQuiz(LEFT);
        // One answer first, so the reset to 0 can be seen.
        answer();
        int question = canvas.questionIndex;
        press(SOFT_RIGHT);
        assertEquals("Выход в меню", canvas.headerText);
        // The right soft key means no and returns to the same question.
        press(SOFT_RIGHT);
        assertEquals(3, canvas.screen);
        assertEquals(question, canvas.questionIndex);
        // Asks again, and the left soft key means yes.
        press(SOFT_RIGHT, SOFT_LEFT);
        assertEquals(1, canvas.screen);
        assertEquals(0, canvas.menuState);
        assertEquals(0, canvas.answeredCount);
        // The right soft key on the answer page leaves too, and the next test starts from 0.
        startQuiz(LEFT);
        // The right soft key on the answer page leaves without asking.
        press(FIRE, SOFT_RIGHT);
        assertEquals(1, canvas.screen);
        press(FIRE);
        assertEquals(3, canvas.screen);
        assertEquals(0, canvas.answeredCount);
    }

    @Test
    public void infoPagesOpenTheSitePageWhichReturnsToThem() throws Exception {
        toMenu();
        String[] pages = {"Помощь", "Об авторе", "О программе"};
        for (int i = 0; i < pages.length; i++) {
            // Each return keeps the cursor, so DOWN reaches the next page.
            press(DOWN, FIRE);
            assertEquals(pages[i], canvas.headerText);
            // Both the left soft key and FIRE open the site page, and the right soft key returns.
            for (int open : new int[] {SOFT_LEFT, FIRE}) {
                press(open);
                assertEquals("Сайт", canvas.headerText);
                press(SOFT_RIGHT);
                assertEquals(pages[i], canvas.headerText);
            }
            press(SOFT_RIGHT);
            assertEquals(1, canvas.screen);
        }
    }

    @Test
    public void exitAsksFirstAndYesEndsTheMidlet() throws Exception {
        toMenu();
        press(DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals("Выход", canvas.headerText);
        // The right soft key means no.
        press(SOFT_RIGHT);
        assertEquals(1, canvas.screen);
        // The left soft key on the exit row opens the prompt again, and a second press means yes.
        press(SOFT_LEFT);
        assertEquals("Выход", canvas.headerText);
        press(SOFT_LEFT);
        assertNull(midlet.canvas);
        // With the MIDlet ended and canvas null, end() skips exit.
        assertNull(canvas.gameThread);
    }

    @Test
    public void sequentialModeFollowsTheTableAndGoesPastTheChosenCount() throws Exception {
        toMenu();
        // This key sequence in the menu turns sequential mode on.
        press(STAR, STAR, STAR, STAR, STAR, STAR, POUND);
        assertTrue(canvas.sequentialMode);
        startQuiz(LEFT);
        int first = canvas.questionIndex;
        // Eleven answers with a count of 10 still end on a question, so the chosen count does not
        // stop the quiz.
        for (int n = 0; n <= 10; n++) {
            assertEquals(first + n, canvas.questionIndex);
            answer();
            assertEquals(3, canvas.screen);
        }
        // Leaves the quiz with yes, then five stars turn the mode off.
        press(SOFT_RIGHT, SOFT_LEFT, STAR, STAR, STAR, STAR, STAR);
        assertFalse(canvas.sequentialMode);
    }

    @Test
    public void resumeAfterPausePutsAFreshCanvasOnTheDisplay() throws Exception {
        toMenu();
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        // Calls the lifecycle methods as the emulator does on a pause and a resume.
        access.pauseApp();
        access.startApp();
        assertNotSame(canvas, midlet.canvas);
        // Later presses must go to the new canvas, which plays the intro again.
        canvas = midlet.canvas;
        waitFor(() -> canvas.isShown());
        toMenu();
        assertEquals(1, canvas.screen);
    }
}
