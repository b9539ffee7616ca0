/*
 * Runs a full-screen quiz game: a loop thread calls update() and render() at most fifty times a
 * second, while keyPressed() reacts to input only by changing shared state fields. Those fields
 * form a small state machine: screen picks the intro animation, the menu, a text page or a
 * question, and menuState, cursor, subScreen and answerIndex pick what is shown inside it.
 * update() runs the timers and rebuilds the visible strings from that state, and render() draws
 * them along with the current row of the questions table. A test takes rows either at random
 * without repeats or in table order, counts correct answers, shows each verdict for two seconds
 * and, in random mode, ends on a results page.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Extends GameCanvas for its off-screen buffer and flushGraphics(), and implements Runnable so
 * this same object is the body of the loop thread started in startThread(). All of its state is
 * kept in fields, spread over screen, menuState, subScreen and the quiz counters declared below.
 */
public final class QuizCanvas extends GameCanvas implements Runnable {

    /**
     * Only exit() uses it, handing the quit request back to the application object given to the
     * constructor.
     */
    public Main mainApp = null;
    /**
     * Every drawing helper writes through this single Graphics; the constructor replaces this
     * first value with a new getGraphics() result taken after the switch to full screen.
     */
    public Graphics graphics = getGraphics();

    // Object elements
    public Random random = null;
    public DeviceControl deviceControl = null;

    // Threads
    public Thread gameThread = null;

    // Anchor for images (centered)
    public final int imageAnchor = Graphics.HCENTER | Graphics.VCENTER;
    // Anchor for text (centered horizontally, bottom)
    public final int textAnchor = Graphics.HCENTER | Graphics.BOTTOM;

    // FPS global
    public int fps = 50;
    // Frame duration in milliseconds
    public int frameDelay = 1000 / fps;

    // Shared loop index
    public int index = 0;

    // Images
    public Image backgroundImage = null;
    /**
     * Drawn only while introStep is 1, centred at (slideX, 245), so it moves across the lower part
     * of the intro screen.
     */
    public Image slideImage = null;
    /**
     * Background of the menu, the text pages and the question screen, drawn centred before
     * anything else on those screens.
     */
    public Image panelImage = null;
    /**
     * Laid over panelImage only when subScreen is 7.
     */
    public Image siteImage = null;

    // Control elements
    public int screen = 0;
    /**
     * Intro phases: 0 waits 300 ms, 1 moves slideImage, 2 blinks the prompt and accepts FIRE. Only
     * update() advances it, and nothing ever sets it back.
     */
    public int introStep = 0;
    /**
     * 0 is the main menu and 1 the test submenu holding the start row and the question-count row;
     * only keyPressed() changes it.
     */
    public int menuState = 0;
    /**
     * Selected menu row, used as an index into both menuItems and itemY. UP and DOWN keep it on
     * non-blank rows within 0..9, and every place in keyPressed() that changes menuState also sets
     * it back to 0.
     */
    public int cursor = 0;
    /**
     * Selects the text page shown on screen 2: 0 help, 1 author, 2 about, 3 results, 4 leave-test
     * confirmation, 5 answer verdict, 6 quit confirmation, 7 the page with siteImage.
     */
    public int subScreen = 0;
    /**
     * Starts at -120 and grows by 6 per frame; reaching 120, the horizontal centre, ends introStep
     * 1 after (120 - (-120)) / 6 = 40 frames.
     */
    public int slideX = -120;
    /**
     * Flipped every 300 ms during introStep 2; the prompt text is drawn only while it is true.
     */
    public boolean blinkOn = true;
    /**
     * Timestamp shared by both intro timers: set at the end of initialize() for the first 300 ms
     * pause, then reset when the slide finishes and again on each blink.
     */
    public long lastTime = 0;

    // List field's elements
    public int[] itemY = new int[10];
    /**
     * Heading drawn at the top of the menu screen; update() rewrites it every frame from
     * menuState.
     */
    public String title = "";
    /**
     * Ten menu rows, one per itemY slot. Blank entries draw nothing and also stop UP and DOWN, so
     * the filled rows have to stay contiguous from index 0 to be reachable.
     */
    public String[] menuItems = new String[10];

    // Soft keys
    public String leftSoftKey = "";
    /**
     * Both soft-key labels are blanked and set again by update() on the menu and text screens; the
     * question screen ignores them and draws its own fixed labels.
     */
    public String rightSoftKey = "";

    // Info elements
    public String headerText = "";
    /**
     * Body of a text page, line i drawn at itemY[i]; update() clears all ten and refills them
     * every frame for the current subScreen.
     */
    public String[] infoLines = new String[10];

    // Quiz elements: correct answer index, question ('_' splits it into two lines), up to ten answers
    public String[][] questions = new String[][] {

        {"1", "Какая из этих игр серии_Splinter Cell вышла раньше?", "Double Agent", "Extended ops", "Pandora Tomorrow", "Conviction", "Chaos Theory", "", "", "", "", ""},//1
        {"3", "Какой компании принадлежал_бренд Worms до 2010 г.?", "Electronic Arts", "Gameloft", "Digital Chocolate", "THQ Wireless", "Connect2Media", "Herocraft", "Mobile Deluxe", "Handy Games", "", ""},//2
        {"0", "Про какого мультяшного героя_у Gameloft нет игр?", "Pacman", "Sonick", "Jim Earthworm", "Shrek", "", "", "", "", "", ""},//3
        {"1", "Какой разработчик в СНГ_выпустил больше всего игр?", "Gear Games", "Herocraft", "NET Lizard", "Qplaze", "", "", "", "", "", ""},//4
        {"3", "Каких игр никогда не_выпускала EA Mobile?", "Американский футбол - NFL", "Баскетбол - NBA", "Футбол - FIFA", "Хоккей - NHL", "", "", "", "", "", ""},//5
        {"2", "Какая игра не идет_на Nokia s40?", "Fallout", "Stalker 3d", "GTA 4", "Jim Earthworm", "", "", "", "", "", ""},//6
        {"1", "Какой из этих плееров_не китайский?", "KuGou Mobile", "KD Player", "LPlayer", "TTPod", "Lyrics Show Player", "", "", "", "", ""},//7
        {"2", "Серия игр от_Digital Chocolate", "BrickBreaker Revolution", "Age of Heroes", "Rollercoaster Rush", "Minigolf 99", "Splinter Cell", "Tycoon", "Doodle Jump", "", "", ""},//8
        {"0", "Этот бренд не принадлежит_компании Konami", "Age of Empires", "Contra", "Pro Evolution Soccer", "Silent Hill", "", "", "", "", "", ""},//9
        {"1", "Год основания Gameloft", "1995", "1996", "2001", "2002", "2004", "2005", "", "", "", ""},//10
        {"2", "Когда поменялся_аватар Gameloft?", "Осенью 2009", "Зимой 2009", "Весной 2010", "Летом 2010", "", "", "", "", "", ""},//11
        {"1", "Автор движка aNMPWR", "Greyowl", "Moonfox", "Redpine", "Softrain", "", "", "", "", "", ""},//12
        {"0", "Функция отключения картинок_в aNMPWR с версии", "1.6", "1.6.1", "1.6.2", "2.0", "Такой функции нет", "", "", "", "", ""},//13
        {"3", "Анимация в меню_в aNMPWR с версии", "1.6", "1.6.1", "1.6.2", "2.0", "", "", "", "", "", ""},//14
        {"1", "Игра Gangstar_похожа на", "Fallout", "GTA", "Stalker", "Bioshock", "Age of Heroes", "", "", "", "", ""},//15
        {"0", "Pro Paint Mobile_адаптирован под", "SE", "Samsung", "Nokia", "Alcatel", "Siemens", "", "", "", "", ""},//16
        {"0", "Какой вид контента можно_скачать с wapxx.org?", "Игры", "Музыку", "Видео", "Картинки", "", "", "", "", "", ""},//17
        {"3", "В каком году вышла_логическая игра Blokus?", "2007", "2008", "2009", "2010", "", "", "", "", "", ""},//18
        {"2", "Количество достижений_в игре Blokus", "17", "27", "37", "47", "50", "57", "100", "", "", ""},//19
        {"2", "Количество режимов_игры в Blokus", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"},//20
        {"1", "В версии Doodle Jump для_s40 работают софты?", "Да", "Нет", "Нет версии для s40", "", "", "", "", "", "", ""},//21
        {"3", "Какая из этих компаний не_работала над Doodle Jump?", "Lima Sky", "LLC", "Mr.Goodliving", "Connect2media", "Real Networks", "Gamelion Studios", "", "", "", ""},//22
        {"2", "Кол-во рекордов в списке_рекордов Doodle Jump", "3", "5", "10", "15", "", "", "", "", "", ""},//23
        {"2", "Кол-во разных платформ в_java версии Doodle Jump", "3", "4", "5", "6", "", "", "", "", "", ""},//24
        {"0", "Чит-коды к первой части_игры Age of Heroes", "Есть", "Нет", "", "", "", "", "", "", "", ""},//25
        {"3", "Издатель первой части_игры Age of Heroes", "Nomoc", "Qplaze", "Mobile Deluxe", "RME", "", "", "", "", "", ""},//26
        {"1", "На эмблеме игры AoH 2 -_Ужас из подземелья", "Летучая мышь", "Две секиры", "Армия воинов", "Древний свиток", "", "", "", "", "", ""},//27
        {"1", "В иггре Age of Heroes 3_твои главные враги", "Орки", "Эльфы", "Люди", "Гномы", "Тролли", "Гоблины", "", "", "", ""},//28
        {"1", "Первая часть AoH, в_которой издатель - Nomoc", "2 часть", "3 часть", "4 часть", "5 часть", "6 часть", "", "", "", "", ""},//29
        {"2", "За кого нельзя поиграть_в 5-й части AoH?", "За воина", "За инквизитора", "За жреца", "За мага", "", "", "", "", "", ""},//30
        {"0", "Сюжет игры_Age of Traders", "1500 годах", "1600 годах", "1700 годах", "1800 годах", "1900 годах", "", "", "", "", ""},//31
        {"2", "Какая версия AoW 2_вышла позже?", "Global Confederaion", "Liberation of Peru", "Online", "", "", "", "", "", "", ""},//32
        {"3", "Жанр серии_Art of War 2", "Квест", "Экшн", "Логика", "Стратегия", "Стрелялка", "Бродилка", "РПГ", "", "", ""},//33
        {"0", "На какую платформу_изначально писали GoF?", "J2me", "Iphone", "Android", "Pc", "Windows Mobile", "Windows Phone", "", "", "", ""},//34
        {"0", "Есть ли фриплей в GoF 1?", "Да", "Нет", "", "", "", "", "", "", "", ""},//35
        {"0", "На игру Galaxy on Fire_можно делать моды?", "Да", "Нет", "", "", "", "", "", "", "", ""},//36
        {"3", "Движок Galaxy on Fire", "Galaxy", "GameSuper", "Connect2Fire", "Abyss", "3dTech", "Gen Xenotime 3d", "Bloft", "Fish", "", ""},//37
        {"3", "Разработчик игры_Galaxy on Fire", "Gameloft", "Handy Games", "Herocraft", "Fishlabs", "Glu", "Real Networks", "QPlaze", "Digital Chocolate", "", ""},//38
        {"1", "Сюжет игры Deep 3d", "В неизестной галактике", "На водной планете", "На планете огня", "В мире воидов", "На Земле", "На Марсе", "", "", "", ""},//39
        {"3", "Название планеты из_игры Deep 3d", "Volcano", "Fire", "Dragonal", "Kappa", "Eden Prime", "", "", "", "", ""},//40
        {"1", "Разработчик игры по_фильму Аватар", "Glu mobile", "Gameloft", "Digital Chocolate", "Handy Games", "Herocraft", "NET Software", "NET Lizard", "", "", ""},//41
        {"1", "Разработчик игр под общим_названием Cafe", "Gameloft", "Digital Chocolate", "Glu mobile", "Claw Design", "Macrospace", "NET Lizard", "NET Software", "Handy Games", "Herocraft", ""},//42
        {"4", "Производитель игры_Counter Strike на j2me", "Ubisoft", "Gameloft", "Mobile Deluxe", "Macrospace", "M3g Works", "Glu bobile", "Claw Design", "", "", ""},//43
        {"1", "Разработчик серии_Crazy Penguin's Catapult", "Ubisoft", "Digital Chocolate", "Gameloft", "Qplaze", "Herocraft", "EA Games", "Macrospace", "", "", ""},//44
        {"1", "Разработчик игры_Orcs & Elves", "Gameloft", "EA Games", "Qplaze", "Herocraft", "Digital Chocolate", "Claw Design", "NET Software", "", "", ""},//45
        {"3", "Жанр игры_Orcs & Elves", "Космическая стрелялка", "Шутер", "Аркада", "РПГ", "Квест", "Бродилка", "Логика", "", "", ""},//46
        {"1", "В какой части Doom_RPG есть мини-игры?", "В первой", "Во второй", "В обоих", "", "", "", "", "", "", ""},//47
        {"3", "Производитель игры_Fatal Force", "Gameloft", "Ea games", "M3g Works", "Macrospace", "Glu mobile", "Disney", "Handy Games", "Herocraft", "", ""},//48
        {"0", "Лизензия на разработку_игры Prince of Persia", "Ubisoft", "Glu Mobile", "EA Mobile", "Hasbro", "Warner Bros", "", "", "", "", ""},//49
        {"0", "Время года в игре_Gothic 3", "Зима", "Весна", "Лето", "Осень", "", "", "", "", "", ""},//50
        {"2", "Время года в моде_Kron к игре Gothic 3", "Зима", "Весна", "Лето", "Осень", "", "", "", "", "", ""},//51
        {"3", "Разработчик игры_Hotel Tycoon", "Gameloft", "Glu mobile", "Macrospace", "Claw Design", "Ubisoft", "THQ Wireless", "", "", "", ""},//52
        {"1", "Кто сделал игру_Influence?", "Greyowl", "Moonfox", "Gameloft", "Glu mobile", "THQ Wireless", "Команда SEClub", "", "", "", ""},//53
        {"2", "Жанр Influence 3", "Экшн", "РПГ", "Стрелялка", "Бродилка", "Аркада", "Гонки", "Стрелялка", "", "", ""},//54
        {"0", "Где написана Influence 3?", "На BASIC'e", "На Яве", "На MidletPascal'е", "", "", "", "", "", "", ""},//55
        {"4", "Жанр Influence 22", "Экшн", "РПГ", "Стрелялка", "Бродилка", "Аркада", "Гонки", "Стрелялка", "", "", ""},//56
        {"1", "Где написана Influence 22?", "На BASIC'e", "На Яве", "На MidletPascal'е", "", "", "", "", "", "", ""},//57
        {"2", "Разработчик самого_функционального iq-testa", "Gameloft", "Herocraft", "NET Lizard", "NET Software", "QPlaze", "Digital Chocolate", "Ubisoft", "", "", ""},//58
        {"1", "Когда вышла 2-я часть_игры Might and Magic?", "2006", "2007", "2008", "2009", "2010", "Еще не вышла", "Такой игры вообще нет", "", "", ""},//59
        {"1", "Жанр игры_Might and Magic 2", "Аркада", "РПГ", "Стрелялка", "Симулятор", "Бродилка", "Квест", "Логика", "Такой игры нет", "", ""},//60
        {"0", "Mobile Basic - язык для_программирования на", "телефоне", "компьютере", "", "", "", "", "", "", "", ""},//61
        {"1", "MidletPascal - язык для_программирования на", "телефоне", "компьютере", "", "", "", "", "", "", "", ""},//62
        {"2", "У какой компании лизензия_на тов. знак Monopoly?", "Warner Bros", "Universal Studios", "Hasbro", "Digital Chocolate", "Herocraft", "NET Software", "", "", "", ""},//63
        {"1", "Для чего_приложение PaintCad?", "Для просмотра картинок", "Граф. редактор", "Изменение прошивки", "Изменение IMEI", "Проектирование дизайна", "", "", "", "", ""},//64
        {"2", "Разработчик_PaintCad'a", "SoftMobile", "ФМК", "Blackstrip Studios", "Mobile Deluxe", "Greyowl", "Moonfox", "Brightstone", "", "", ""},//65
        {"0", "Panzer Panic", "Двумерная игра", "Трехмерная игра", "", "", "", "", "", "", "", ""},//66
        {"2", "Какого режима игры_нет в Snake Revol.?", "Быстрая игра", "История", "Выживание", "", "", "", "", "", "", ""},//67
        {"1", "У какой компании больше_всего тетрисов на j2me?", "Gameloft", "EA Moble", "Herocraft", "NET Lizard", "NET Software", "Handy Games", "Ubisoft", "Mobile Deluxe", "Glu Mobile", ""},//68
        {"4", "Где сделали_серию Vampires Dawn?", "Россия", "Украина", "Америка", "Англия", "Германия", "Швеция", "Бельгия", "Франция", "", ""},//69
        {"1", "Жанр и разработчик_игры Zombie Clash", "Qplaze, квест", "Qplaze, аркада", "Qplaze, РПГ", "Herocraft, квест", "Herocraft, аркада", "Herocraft, РПГ", "Gameloft, квест", "Gameloft, аркада", "Gameloft, РПГ", ""},//70
        {"2", "Год разработки игры_Alien Shooter 3d", "2006", "2007", "2008", "2009", "", "", "", "", "", ""},//71
        {"2", "Сколько людей работали_над Alien Shooter 3d?", "3", "5", "8", "16", "23", "26", "", "", "", ""},//72
        {"1", "Сюжет в игре_Gravity Surf", "Есть", "Нет", "Такой игры нет", "", "", "", "", "", "", ""},//73
        {"3", "Герой игры_Gravity Surf", "Волшебник", "Воин", "Космический корабль", "Механический бот", "", "", "", "", "", ""},//74
        {"0", "Цель игры_Gravity Surf", "Собрать все энергоблоки", "Убить всех врагов", "Пройти карту до конца", "", "", "", "", "", "", ""},//75
        {"1", "Жанр игры_Mechanismo", "РПГ", "Логика", "Квест", "Стрелялка", "Бродилка", "Стратегия", "", "", "", ""},//76
        {"3", "Герои игры_Mechanismo", "Эльфы", "Орки", "Люди", "Роботы", "Инопланетяне", "", "", "", "", ""},//77
        {"1", "Разработчик игры_История Игрушек 3", "Gameloft", "Disney", "Ea Games", "Herocraft", "Handy Games", "NET Lizard", "Mobile Deluxe", "Ubisoft", "", ""},//78
        {"3", "Жанр игры_Fieldrunners", "РПГ", "Квест", "Логика", "Tower Defense", "Стратегия", "Бродилка", "Стрелялка", "", "", ""},//79
        {"2", "Сколько игровых карт_в игре Fieldrunners?", "1", "2", "3", "4", "5", "6", "", "", "", ""},//80
        {"2", "Сколько уровней сложности_в игре Fieldrunners?", "1", "2", "3", "4", "5", "6", "", "", "", ""},//81
        {"0", "Лицензия на выпуск_игры Jurassic Park", "Universal Studios", "Disney", "Ubisoft", "Glu Mobile", "EA Mobile", "Hasbro", "Warner Bros", "", "", ""},//82
        {"4", "Разработчик игры_Speedway", "Gameloft", "Digital Chocolate", "Universal Studios", "Mobile Fun", "Vivid Games", "ФМК", "", "", "", ""},//83
        {"2", "Speedway -_гонки на", "машинах", "вертолетах", "мотоциклах", "космических кораблях", "", "", "", "", "", ""},//84
        {"4", "Количество уровней в игре_NY Rollercoaster Rush", "20", "30", "39", "50", "90", "99", "100", "110", "120", ""},//85
        {"2", "Жанр игры_Facebreaker", "Гонки", "РПГ", "Драки", "Квест", "Логика", "Бродилка", "Стратегия", "Стрелялка", "Симулятор", ""},//86
        {"2", "Разработчик игры_Facebreaker", "Gameloft", "Digital Chocolate", "EA Games", "Glu Mobile", "Ubisoft", "Disney", "", "", "", ""},//87
        {"3", "Жанр и разработчик игры_Gorilla Rampage", "Gameloft, аркада", "Gameloft, РПГ", "Gameloft, стратегия", "Digital Chocolate, аркада", "Digital Chocolate, РПГ", "Digital Chocolate, стратегия", "EA Games, аркада", "EA Games, РПГ", "EA Games, стратегия", ""},//88
        {"3", "Разработчик игры_Guitar Hero", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "", "", "", ""},//89
        {"7", "Жанр игры GenEx", "Гонки", "РПГ", "Драки", "Квест", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//90
        {"4", "На какую игру похожа_Car Jack Streets?", "Bioshock", "Contra", "Facebreaker", "Fieldrunners", "Gangstar", "Speedway", "", "", "", ""},//91
        {"3", "Жанр игры Gish", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//92
        {"1", "Разработчик игры Gish", "Macrospace", "Hardwire", "Claw Design", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", ""},//93
        {"1", "Русский перевод Gish", "Официальный", "Неофициальный", "Игра не переведена", "", "", "", "", "", "", ""},//94
        {"0", "Название Asphalt 3", "Street Rules", "Cars Crash", "Bikes and Cars", "Street Racing", "Street Races", "", "", "", "", ""},//95
        {"1", "Русский перевод_названия игры Asphalt 3", "Уличные гонки", "Уличные правила", "Сумасшедшие гонки", "Сумасшедшие правила", "", "", "", "", "", ""},//96
        {"1", "Лицензия на выпуск_игры Shrek", "Universal Studios", "Dream Works", "Mobile Deluxe", "Hasbro", "Ubisoft", "Disney", "", "", "", ""},//97
        {"1", "Игра_Shrek Forever After", "Трехмерная", "Двумерная", "Текстовая", "Такой игры нет", "", "", "", "", "", ""},//98
        {"5", "Жанр игры_Shrek Forever After", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//99
        {"2", "За скольких персонажей_игра Tatoo Ink Hollywood?", "1", "2", "3", "4", "5", "", "", "", "", ""},//100
        {"1", "Жанр игры Illuminum", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//101
        {"1", "Разработчик игры_Burnout", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "", "", "", ""},//102
        {"0", "Жанр игры Burnout", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//103
        {"6", "Разработчик игры_High Speed", "SoftMobile", "ФМК", "Blackstrip Studios", "Mobile Deluxe", "Greyowl", "Moonfox", "Brightstone", "", "", ""},//104
        {"5", "Разработчик игры_Pure", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "Herocraft", "", "", ""},//105
        {"0", "Жанр игры Pure", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//106
        {"1", "Игра Pure", "Трехмерная", "Двумерная", "Текстовая", "Такой игры нет", "", "", "", "", "", ""},//107
        {"3", "Игра Buro", "Трехмерная", "Двумерная", "Текстовая", "Такой игры нет", "", "", "", "", "", ""},//108
        {"2", "Питомец главного героя_в Orcs & Elves 2", "Хорек", "Кролик", "Мышь", "Крыса", "", "", "", "", "", ""},//109
        {"3", "Какого кольца нет_в Orcs & Elves 2?", "Сила", "Защита", "Мощь", "Неуязвимость", "Стойкость", "Ужас", "Регенерация", "", "", ""},//110
        {"1", "Как зовут главного врага_в Orcs & Elves 2?", "Vareth", "Dareth", "Pareth", "Bareth", "", "", "", "", "", ""},//111
        {"2", "Какой игры нет_в 365 Puzzle Club?", "Sudoku", "Kakuro", "Crossword", "Tenpenki", "", "", "", "", "", ""},//112
        {"3", "Сколько уровней сложности_в 365 Puzzle Club?", "1", "2", "3", "4", "5", "", "", "", "", ""},//113
        {"7", "Разработчик игры_Devils and Demons", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "Herocraft", "Handy Games", "", ""},//114
        {"4", "Сколько арен в игре_Devils and Demons?", "1", "2", "3", "4", "5", "", "", "", "", ""},//115
        {"1", "Какого класса нет в_игре Devils and Demons?", "Воин земли", "Магистр воды", "Ребенок солнца", "Хранитель ветров", "", "", "", "", "", ""},//116
        {"1", "Какая компания разрабатывает_линейку Simcity?", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "Herocraft", "Handy Games", "", ""},//117
        {"5", "Сколько видов оружия_в Crazy Hospital?", "3", "4", "5", "6", "7", "8", "", "", "", ""},//118
        {"4", "Сколько видов врагов_в Crazy Hospital?", "3", "4", "5", "6", "7", "8", "", "", "", ""},//119
        {"2", "Сколько персонажей в_Flippy's Flying Frenzy?", "1", "2", "3", "4", "5", "6", "7", "", "", ""},//120
        {"4", "Сколько уровней в_Flippy's Flying Frenzy?", "5", "8", "10", "15", "18", "20", "25", "", "", ""},//121
        {"3", "Сколько уровней_в Edge?", "6", "26", "36", "46", "56", "", "", "", "", ""},//122
        {"2", "Сколько флипперов_в GTI Pinball?", "2", "3", "4", "5", "", "", "", "", "", ""},//123
        {"1", "Название лучшего удара_в Let's Golf", "Пар", "Игл", "Богги", "", "", "", "", "", "", ""},//124
        {"2", "Название худшего удара_в Let's Golf", "Пар", "Игл", "Богги", "", "", "", "", "", "", ""},//125
        {"2", "Имя главного врага-шамана_в Ninja Prophecy", "Konoha", "Kain", "Ozunu", "Flame", "Ki-Oni", "", "", "", "", ""},//126
        {"1", "Жанр Ninja Prophecy", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//127
        {"3", "Сколько стихий в_Ninja Prophecy?", "1", "3", "4", "5", "6", "", "", "", "", ""},//128
        {"2", "Какой стихии нет в_Ninja Prophecy?", "Огонь", "Вода", "Воздух", "Земля", "Металл", "Дерево", "", "", "", ""},//129
        {"1", "Разработчик программы_uConverter", "Moonfox", "Redpine", "Команда SEClub", "Команда Konon", "Gameloft", "", "", "", "", ""},//130
        {"4", "Разработчик серии War Diary", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Rovio Mobile", "Disney", "", "", "", ""},//131
        {"7", "Год выпуска и жанр_High School Hook Ups", "2008, аркада", "2008, симулятор", "2008, РПГ", "2009, аркада", "2009, симулятор", "2009, РПГ", "2010, аркада", "2010, симулятор", "2010, РПГ", ""},//132
        {"3", "Сколько зданий в кампусе_High School Hook Ups?", "1", "3", "4", "5", "6", "7", "", "", "", ""},//133
        {"3", "Сколько ачивментов в_High School Hook Ups?", "6", "11", "16", "21", "26", "31", "36", "41", "46", ""},//134
        {"4", "Сколько типов пловцов_в Shark or Die?", "5", "6", "7", "8", "9", "10", "", "", "", ""},//135
        {"2", "Сколько инстинктов в_Shark or Die?", "3", "4", "5", "6", "", "", "", "", "", ""},//136
        {"2", "Год выпуска игры_Aqua Driller", "2005", "2006", "2007", "2008", "2009", "2010", "", "", "", ""},//137
        {"2", "Что в конце игры Aqua_Driller с главным героем?", "Умирает", "Влюбляется", "Находит сокровища", "", "", "", "", "", "", ""},//138
        {"2", "В каком году выпустили_игру Assasin's Creed 2?", "2008", "2009", "2010", "", "", "", "", "", "", ""},//139
        {"3", "Что такое_Centurion?", "Стратегия", "РПГ", "Аркада", "Файл-менеджер", "Читерская прога", "Антивирус", "Стрелялка", "", "", ""},//140
        {"5", "Что такое Cerber?", "Стратегия", "РПГ", "Аркада", "Файл-менеджер", "Читерская прога", "Антивирус", "Стрелялка", "", "", ""},//141
        {"4", "Название движка_Crash Test Dummies", "Galaxy", "GameSuper", "Connect2Fire", "Abyss", "Dummy", "Fish", "", "", "", ""},//142
        {"1", "Цель игры_Elemental Mage", "Завладеть всеми стихиями", "Найти сокровища", "Спасти друзей", "Убить главного босса", "Стать самым крутым", "", "", "", "", ""},//143
        {"4", "Жанр Elemental Mage", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//144
        {"0", "Игра Elven Chronicles_переведена на русский?", "Да", "Нет", "", "", "", "", "", "", "", ""},//145
        {"2", "Разработчик игры_Elven Chronicles", "BigGreenBubble", "BigYellowBubble", "BigBlueBubble", "", "", "", "", "", "", ""},//146
        {"2", "Какой утилиты нет в_пакете Fishlabs Toolkit?", "Fishlabs Uncoder", "Mascot Viewer", "Mascot Editor", "Lang Translator", "", "", "", "", "", ""},//147
        {"4", "Жанр игры по фильму_Как Приручить Дракона", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//148
        {"5", "Движок игры_The Overtaker 3d", "Galaxy", "GameSuper", "Connect2Fire", "Abyss", "3dTech", "Gen Xenotime 3d", "Bloft", "Fish", "", ""},//149
        {"1", "Игра Runes Quest -_это квест?", "Да", "Нет", "", "", "", "", "", "", "", ""},//150
        {"0", "Год выпуска игры_Jaws", "2005", "2006", "2007", "2008", "2009", "2010", "", "", "", ""},//151
        {"5", "Жанр игры_Prison Break", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Квест", "Бродилка", "Стратегия", "Симулятор", "Стрелялка"},//152
        {"1", "В игре Ali Boxing 3d_нельзя прокачивать", "Силу", "Ловкость", "Скорость", "", "", "", "", "", "", ""},//153
        {"1", "Основные цвета_игры GunRun", "Желтый, красный", "Желтый, черный", "Синий, красный", "Синий, черный", "Белый, черный", "", "", "", "", ""},//154
        {"1", "В игре GunRun нельзя", "Стрелять по врагам", "Пинать врагов", "Прыгать вверх", "", "", "", "", "", "", ""},//155
        {"2", "Что происходит в GunRun_при нажатии на кнопку 5?", "Стрельба", "Пинок", "Прыжок", "", "", "", "", "", "", ""},//156
        {"4", "Жанр игры по фильму_Сумерки", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Квест", "Бродилка", "Стратегия", "Симулятор", "Стрелялка"},//157
        {"2", "Разница во времени между_выпуском Gangastar 2 и 3", "6 месяцев", "1 год", "2 года", "3 года", "", "", "", "", "", ""},//158
        {"2", "В игре War Diary: Torpedo_мы управляем", "Кораблем", "Крейсером", "Подводной лодкой", "Гидроциклом", "", "", "", "", "", ""},//159
        {"3", "Какого оружия нет в_игре Postal Mobile?", "Пистолет", "Миниган", "Шотган", "Дробовик", "Автомат", "Огнемет", "", "", "", ""},//160
        {"2", "Сколько клубов в игре_Rock City Empire?", "1", "2", "3", "", "", "", "", "", "", ""},//161
        {"2", "Разработчик игры_Rock City Empire", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "Herocraft", "Handy Games", "", ""},//162
        {"1", "Против кого ты воюешь в_Aces of the Luftware 2?", "Англия", "Германия", "Франция", "Россия", "США", "Вьетнам", "", "", "", ""},//163
        {"0", "Игра Aces of the_Luftware", "Двумерная", "Трехмерная", "", "", "", "", "", "", "", ""},//164
        {"7", "Жанр игры_Aces of the Luftware", "Гонки", "РПГ", "Драки", "Логика", "Квест", "Бродилка", "Стратегия", "Симулятор", "Стрелялка", ""},//165
        {"3", "Жанр игры_Octoberfest", "Гонки", "РПГ", "Драки", "Аркада", "Логика", "Квест", "Бродилка", "Стратегия", "Симулятор", "Стрелялка"},//166
        {"5", "Сколько уровней в_игре Untangle?", "5", "8", "10", "11", "14", "15", "20", "", "", ""},//167
        {"3", "На сколько языков переводит_переводчик от Nokia?", "2", "3", "4", "5", "", "", "", "", "", ""},//168
        {"0", "В Clones of Egypt_нужно играть", "За клонов", "Против клонов", "", "", "", "", "", "", "", ""},//169
        {"2", "В каком городе ты играешь_в Gangstar 3?", "New York", "Washington", "Miami", "Los Angeles", "", "", "", "", "", ""},//170
        {"0", "В версии Gangstar 3 для s40_есть гидроциклы?", "Да", "Нет", "Их нет во всех версиях", "", "", "", "", "", "", ""},//171
        {"0", "В Gangstar 3 можно выбрать_тип вождения для новичков?", "Да", "Нет", "", "", "", "", "", "", "", ""},//172
        {"6", "Разработчик игры_Веселая Ферма", "Gameloft", "Ea Games", "Digital Chocolate", "Glu mobile", "Ubisoft", "Disney", "Herocraft", "Handy Games", "", "", ""},//173
        {"3", "Сколько видов животных_в Веселой ферме?", "1", "3", "4", "5", "", "", "", "", "", ""},//174
        {"2", "Сколько уровней в Assasin's_Creed - Brotherhood?", "4", "6", "8", "10", "12", "", "", "", "", ""},//175
        {"1", "Сколько ракет в игре_Learn to Fly?", "1", "3", "4", "5", "", "", "", "", "", ""},//176
        {"0", "Есть русская версия_Learn to Fly?", "Да", "Нет", "", "", "", "", "", "", "", ""},//177
        {"0", "Игра 1916 Dogfight_идет на Nokia s40?", "Да", "Нет", "", "", "", "", "", "", "", ""},//178
        {"0", "В игре 1916 Dogfight_есть ачивменты?", "Да", "Нет", "", "", "", "", "", "", "", ""},//179
        {"0", "В игре Mobile Online_Games есть чат?", "Да", "Нет", "", "", "", "", "", "", "", ""},//180
        {"1", "Игра Mobile Online Games", "Браузерная", "Из java-приложения", "", "", "", "", "", "", "", ""},//181
        {"1", "Сколько байков в игре_RedBull Motocross?", "1", "4", "5", "6", "7", "8", "9", "10", "", ""},//182

    };
    /**
     * Row of questions on screen. Random mode draws it in nextQuestion(); every way out of a test
     * back to the menu sets it to 0, so a sequential test starts at row 0.
     */
    public int questionIndex = 0;
    /**
     * Highlighted answer, 0..9, read from column answerIndex + 2 of the current row;
     * nextQuestion() puts it back to 0 for each new row.
     */
    public int answerIndex = 0;
    /**
     * Correct answers in the current test; the results page derives the wrong ones as
     * answeredCount - correctCount.
     */
    public int correctCount = 0;
    /**
     * Answers given so far in this test. It is incremented before nextQuestion() runs, so
     * nextQuestion() sees 0 only when picking the first question.
     */
    public int answeredCount = 0;
    /**
     * Column 0 of the current row parsed to an int; scoring compares answerIndex with it. Example:
     * a row whose column 0 is "3" makes the fourth answer, column 5, the right one.
     */
    public int correctAnswer = 0;
    /**
     * Test length chosen in the submenu; the LEFT and RIGHT handlers keep it at 10, 20 or 30.
     */
    public int questionCount = 20;
    /**
     * One flag per row, set when random mode picks that row so it cannot come up again in the same
     * test; cleared at every test start.
     */
    public boolean[] usedQuestions = new boolean[questions.length];
    /**
     * Moment the last answer was scored; the verdict page stays for 2000 ms counted from it.
     */
    public long answerTime = 0;
    /**
     * Chooses the verdict header text and whether the verdict page is drawn green or red.
     */
    public boolean lastAnswerCorrect = false;
    /**
     * Set when a test starts; the results page reports whole seconds elapsed since then.
     */
    public long testStart = 0;
    /**
     * Computed once, at the moment the results page is opened, so it does not keep growing while
     * that page stays on screen.
     */
    public long elapsedSeconds = 0;
    /**
     * Text of the right answer, copied before nextQuestion() replaces the row so the verdict page
     * can still show it.
     */
    public String correctText = "";
    /**
     * Flipped only by the key count checked in update(); nothing else resets it, so the mode
     * carries over from one test to the next.
     */
    public boolean sequentialMode = false;
    /**
     * Set by the answer handlers and consumed by update() on its next run, which opens the verdict
     * page and clears it.
     */
    public boolean pendingResult = false;
    public int keyCounter = 0;
    /**
     * Page to return to when leaving the site page; it is set just before subScreen becomes 7.
     */
    public int lastSubScreen = 0;

    /**
     * Prepares all state and images before the first showNotify(); the loop thread is only started
     * from there.
     */
    public QuizCanvas(Main app) {
        // Passing false keeps key events flowing to keyPressed(), which all input handling relies
        // on.
        super(false);
        mainApp = app;
        setFullScreenMode(true);
        // Fetched again after setFullScreenMode(true), replacing the Graphics obtained while the
        // fields were initialised.
        graphics = getGraphics();
        initialize();
    }

    /**
     * Order matters only at the end: lastTime is set last, so the 300 ms intro pause counts from
     * the end of setup rather than from the start of image loading.
     */
    private void initialize() {
        random = new Random();
        // Sets light 0 to level 100 through DeviceControl, once at start-up.
        DeviceControl.setLights(0, 100);
        try {
            // A failed load is only printed; the images after the failing one stay null and
            // construction carries on.
            loadImages();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        clearMenuItems();
        clearInfoLines();
        initItemY();
        clearUsedQuestions();
        lastTime = System.currentTimeMillis();
    }

    /**
     * Loads the four images from resources in a fixed order; an IOException stops at the failing
     * image and propagates to initialize().
     */
    private void loadImages() throws IOException {
        backgroundImage = Image.createImage(this.getClass().getResourceAsStream("/1"));
        slideImage = Image.createImage(this.getClass().getResourceAsStream("/2"));
        panelImage = Image.createImage(this.getClass().getResourceAsStream("/3"));
        siteImage = Image.createImage(this.getClass().getResourceAsStream("/4"));
    }

    /**
     * Fills every row with the "" literal through the shared index; update() calls it before each
     * menu rebuild, so rows a menu does not set stay blank.
     */
    private void clearMenuItems() {
        index = 0;
        while (index < menuItems.length) {
            menuItems[index] = "";
            index++;
        }
    }

    /**
     * Called at every test start, so each random test may draw from the whole table again.
     */
    private synchronized void clearUsedQuestions() {
        index = 0;
        while (index < usedQuestions.length) {
            usedQuestions[index] = false;
            index++;
        }
    }

    /**
     * Called by update() before each text page is rebuilt, so lines a page does not set remain
     * blank.
     */
    private void clearInfoLines() {
        index = 0;
        while (index < infoLines.length) {
            infoLines[index] = "";
            index++;
        }
    }

    /**
     * Ten row positions 20 px apart, from 70 to 250. Text is anchored at its bottom, so each value
     * is the lower edge of a row; menus, text pages and answer lists all share these slots.
     */
    private void initItemY() {
        itemY[0] = 70;
        itemY[1] = 90;
        itemY[2] = 110;
        itemY[3] = 130;
        itemY[4] = 150;
        itemY[5] = 170;
        itemY[6] = 190;
        itemY[7] = 210;
        itemY[8] = 230;
        itemY[9] = 250;
    }

    /**
     * Clears the 240x320 frame and draws one screen from the current fields, changing no game
     * state apart from the shared index. Drawing goes into the GameCanvas buffer and only becomes
     * visible at flushGraphics() in run().
     */
    private synchronized void render() {
        clearScreen();
        switch (screen) {
            case 0:
                drawCenteredImage(backgroundImage);
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                drawText("19.11.2010", 120, 20);
                drawText("v1.45 final loaded", 120, 40);
                // Intro screen: the prompt appears only in introStep 2 and only on blinkOn frames,
                // while the sliding image is drawn only in introStep 1, so the two never show
                // together.
                if (introStep == 2) {
                    if (blinkOn) {
                        graphics.setColor(0x00E2FFF3);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                        drawText("НАЖМИТЕ 5", 120, 250);
                    }
                }
                if (introStep == 1) {
                    drawImageAt(slideImage, slideX, 245);
                }
                break;
            case 1:
                // Unselected rows are drawn first in grey, then the selected row again in bold
                // white over its own slot, so the highlight is always drawn last.
                drawCenteredImage(panelImage);
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                drawText(title, 120, 25);
                graphics.setColor(0x008EA099);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                index = 0;
                while (index < menuItems.length) {
                    if (index != cursor) {
                        drawText(menuItems[index], 120, itemY[index]);
                    }
                    index++;
                }
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                drawText(menuItems[cursor], 120, itemY[cursor]);
                // In the test submenu the colour set here is the one drawArrows() uses, so the
                // arrows beside the count row are bright only while the cursor is on that row.
                switch (menuState) {
                    case 1:
                        switch (cursor) {
                            case 1:
                                graphics.setColor(0x00E2FFF3);
                                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                                break;
                            default:
                                graphics.setColor(0x008EA099);
                                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        }
                        drawArrows(itemY[1]);
                        break;
                }
                graphics.setColor(0x00E2FFF3);
                graphics.setStrokeStyle(Graphics.DOTTED);
                graphics.drawLine(0, itemY[cursor] - 12, 240, itemY[cursor] - 12);
                graphics.drawLine(0, itemY[cursor] + 3, 240, itemY[cursor] + 3);
                graphics.setStrokeStyle(Graphics.SOLID);
                drawSoftKeys();
                break;
            case 2:
                drawCenteredImage(panelImage);
                // The site page draws siteImage over the panel.
                if (subScreen == 7) {
                    drawCenteredImage(siteImage);
                }
                graphics.setColor(0x00E2FFF3);
                // On the verdict page the header and then the body each take green for a correct
                // answer and red otherwise; the colour is reset to the default before each check,
                // so other pages keep the default.
                if (subScreen == 5) {
                    if (lastAnswerCorrect) {
                        graphics.setColor(0x00FF00);
                    }
                    else {
                        graphics.setColor(0xFF0000);
                    }
                }
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                drawText(headerText, 120, 25);
                graphics.setColor(0x00E2FFF3);
                if (subScreen == 5) {
                    if (lastAnswerCorrect) {
                        graphics.setColor(0x00FF00);
                    }
                    else {
                        graphics.setColor(0xFF0000);
                    }
                }
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // All ten infoLines are drawn at the shared itemY slots; blank lines draw nothing.
                index = 0;
                while (index < infoLines.length) {
                    drawText(infoLines[index], 120, itemY[index]);
                    index++;
                }
                drawSoftKeys();
                break;
            case 3:
                drawCenteredImage(panelImage);
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // Without '_' the question is one line at y 25; otherwise it is cut at the first
                // '_' into lines at y 25 and 45, so "AB_CD" draws "AB" above "CD".
                if (questions[questionIndex][1].indexOf('_') == -1) {
                    drawText(questions[questionIndex][1], 120, 25);
                }
                else {
                    int splitAt = questions[questionIndex][1].indexOf('_');
                    drawText(questions[questionIndex][1].substring(0, splitAt), 120, 25);
                    drawText(questions[questionIndex][1].substring(splitAt + 1), 120, 45);
                }
                graphics.setColor(0x008EA099);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // Each answer column i + 2 is drawn at itemY[i] except the selected one, which is
                // drawn again afterwards in bold; blank columns draw nothing, so rows with few
                // answers leave empty slots below.
                if (answerIndex != 0) {
                    drawText(questions[questionIndex][2], 120, itemY[0]);
                }
                if (answerIndex != 1) {
                    drawText(questions[questionIndex][3], 120, itemY[1]);
                }
                if (answerIndex != 2) {
                    drawText(questions[questionIndex][4], 120, itemY[2]);
                }
                if (answerIndex != 3) {
                    drawText(questions[questionIndex][5], 120, itemY[3]);
                }
                if (answerIndex != 4) {
                    drawText(questions[questionIndex][6], 120, itemY[4]);
                }
                if (answerIndex != 5) {
                    drawText(questions[questionIndex][7], 120, itemY[5]);
                }
                if (answerIndex != 6) {
                    drawText(questions[questionIndex][8], 120, itemY[6]);
                }
                if (answerIndex != 7) {
                    drawText(questions[questionIndex][9], 120, itemY[7]);
                }
                if (answerIndex != 8) {
                    drawText(questions[questionIndex][10], 120, itemY[8]);
                }
                if (answerIndex != 9) {
                    drawText(questions[questionIndex][11], 120, itemY[9]);
                }
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                // Column answerIndex + 2 matches the offset used when scoring, because columns 0
                // and 1 hold the key and the question.
                drawText(questions[questionIndex][answerIndex + 2], 120, itemY[answerIndex]);
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // Lines above and below the highlighted answer, drawn solid because the menu
                // branch set the stroke back to SOLID.
                graphics.drawLine(0, itemY[answerIndex] - 12, 240, itemY[answerIndex] - 12);
                graphics.drawLine(0, itemY[answerIndex] + 3, 240, itemY[answerIndex] + 3);
                graphics.setColor(0x00E2FFF3);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                drawText("Выбор", 25, 316);
                drawText("Меню", 215, 316);
                if (!sequentialMode) {
                    // Shows the number of the question on screen: before the first answer
                    // answeredCount is 0, so a 20-question test reads 1/20.
                    drawText((answeredCount + 1) + "/" + questionCount, 120, 316);
                }
                else {
                    // In sequentialMode the footer shows the table position instead of the test
                    // progress.
                    drawText(questionIndex + "/NM/All/" + usedQuestions.length, 120, 316);
                }
                break;
        }
    }

    /**
     * Draws two small triangles pointing outward, tips at x 40 and x 200, around a row whose lower
     * edge is y, in whatever colour the caller set; they mark the row that LEFT and RIGHT change.
     */
    private void drawArrows(int y) {
        graphics.drawLine(50, y - 8, 50, y - 2);
        graphics.drawLine(40, y - 5, 50, y - 8);
        graphics.drawLine(40, y - 5, 50, y - 2);
        graphics.drawLine(190, y - 8, 190, y - 2);
        graphics.drawLine(200, y - 5, 190, y - 8);
        graphics.drawLine(200, y - 5, 190, y - 2);
    }

    /**
     * Labels sit at x 25 and x 215 with their lower edge at 316, near the bottom corners of the
     * 240x320 frame.
     */
    private void drawSoftKeys() {
        graphics.setColor(0x00E2FFF3);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        drawText(leftSoftKey, 25, 316);
        drawText(rightSoftKey, 215, 316);
    }

    /**
     * Chooses the next row and loads its key into correctAnswer. It runs at test start and right
     * after each answer is scored, so the row has already changed by the time the verdict page
     * appears.
     */
    private void nextQuestion() {
        // With sequentialMode set, questions follow table order and usedQuestions is not consulted.
        // Once the last row is reached nothing changes, and the same question stays.
        if (sequentialMode) {
            if (questionIndex + 1 < questions.length) {
                answerIndex = 0;
                // The first question of a test is the row questionIndex was reset to.
                if (answeredCount > 0) {
                    questionIndex++;
                }
                // Integer.valueOf needs column 0 of every row to be a plain decimal string, or
                // this throws NumberFormatException.
                correctAnswer = Integer.valueOf(questions[questionIndex][0]).intValue();
            }
        }
        else {
            answerIndex = 0;
            // random.nextInt(questions.length) returns 0..length-1, so every row can be drawn;
            // drawing repeats for as long as the drawn row is already flagged.
            questionIndex = random.nextInt(questions.length);
            while (usedQuestions[questionIndex]) {
                questionIndex = random.nextInt(questions.length);
            }
            // Flagging at pick time keeps this row out of all later draws in the same test,
            // including the row picked after the final answer.
            usedQuestions[questionIndex] = true;
            correctAnswer = Integer.valueOf(questions[questionIndex][0]).intValue();
        }
    }

    /**
     * Runs once per frame before render(): applies the deferred verdict flag and the mode toggle,
     * advances the intro timers, rebuilds the menu and page strings from state, and leaves the
     * verdict page once its delay is over. Because the texts are rebuilt from scratch on every
     * call, changing menuState or subScreen is enough to change what is shown.
     */
    private synchronized void update() {
        // Handled first so that, in this same call, the subScreen 5 branch below fills the verdict
        // text before this frame's render().
        if (pendingResult) {
            screen = 2;
            subScreen = 5;
            pendingResult = false;
        }
        // keyCounter goes up on the star key and down on the pound key while in the menu. A net
        // count of exactly 5 flips sequentialMode, and counting starts again from 0.
        if (keyCounter == 5) {
            sequentialMode = !sequentialMode;
            keyCounter = 0;
        }
        switch (screen) {
            case 0:
                switch (introStep) {
                    case 0:
                        // introStep 0 waits until 300 ms have passed since lastTime, which
                        // initialize() set at the end of setup.
                        if (System.currentTimeMillis() > lastTime + 300) {
                            introStep = 1;
                        }
                        break;
                    case 1:
                        // -120 + 6 × 40 = 120, so after 40 frames the else branch ends the slide
                        // and restarts lastTime for the blinking phase.
                        if (slideX < 120) {
                            slideX += 6;
                        }
                        else {
                            introStep = 2;
                            lastTime = System.currentTimeMillis();
                        }
                        break;
                    case 2:
                        // Flips the prompt every 300 ms, which at 20 ms frames is roughly every 15
                        // frames.
                        if (System.currentTimeMillis() > lastTime + 300) {
                            blinkOn = !blinkOn;
                            lastTime = System.currentTimeMillis();
                        }
                        break;
                }
                break;
            // The menu is blanked and rebuilt on every frame, so the count row shows a
            // questionCount change from LEFT or RIGHT on the next frame.
            case 1:
                title = "";
                clearMenuItems();
                leftSoftKey = "";
                rightSoftKey = "";
                switch (menuState) {
                    case 0:
                        title = "Java MONSTER";
                        leftSoftKey = "Выбор";
                        rightSoftKey = "";
                        menuItems[0] = "Тест";
                        menuItems[1] = "Помощь";
                        menuItems[2] = "Об авторе";
                        menuItems[3] = "О программе";
                        menuItems[4] = "Выход";
                        menuItems[5] = "";
                        menuItems[6] = "";
                        menuItems[7] = "";
                        menuItems[8] = "";
                        menuItems[9] = "";
                        break;
                    case 1:
                        title = "Тест";
                        // The left label shows only on the start row, since confirming on the
                        // count row has no action.
                        if (cursor == 0) {
                            leftSoftKey = "Выбор";
                        }
                        else {
                            leftSoftKey = "";
                        }
                        rightSoftKey = "Назад";
                        menuItems[0] = "Начать тест";
                        // Built from questionCount, so a value of 30 reads "30 вопросов".
                        menuItems[1] = questionCount + " вопросов";
                        menuItems[2] = "";
                        menuItems[3] = "";
                        menuItems[4] = "";
                        menuItems[5] = "";
                        menuItems[6] = "";
                        menuItems[7] = "";
                        menuItems[8] = "";
                        menuItems[9] = "";
                        break;
                }
                break;
            case 2:
                // Page header, body and both labels are blanked here and refilled by the subScreen
                // case below, every frame.
                headerText = "";
                clearInfoLines();
                leftSoftKey = "";
                rightSoftKey = "";
                switch (subScreen) {
                    case 0:
                        headerText = "Помощь";
                        leftSoftKey = "Сайт";
                        rightSoftKey = "Назад";
                        infoLines[0] = "Java MONSTER";
                        infoLines[1] = "Большая java-викторина";
                        infoLines[2] = "по мобильным играм.";
                        infoLines[3] = "-------------";
                        infoLines[4] = "Выбор - 5.";
                        infoLines[5] = "Навигация - 2,4,6,8.";
                        infoLines[6] = "Левый софт - выбор.";
                        infoLines[7] = "Правый софт - назад.";
                        infoLines[8] = "Программа для Nokia S40 и";
                        infoLines[9] = "может не работать на SE.";
                        break;
                    case 1:
                        headerText = "Об авторе";
                        leftSoftKey = "Сайт";
                        rightSoftKey = "Назад";
                        infoLines[0] = "Автор программы - ";
                        infoLines[1] = "Quizmaster @k@ Deskfox.";
                        infoLines[2] = "ICQ 000000000";
                        infoLines[3] = "Спасибо Светлячку за";
                        infoLines[4] = "присланные вопросы)";
                        infoLines[5] = "-------------";
                        infoLines[6] = "Приложение обсуждается на";
                        infoLines[7] = "forum.example/forum";
                        infoLines[8] = "/index.php?showtopic=2665.";
                        infoLines[9] = "";
                        break;
                    case 2:
                        headerText = "О программе";
                        leftSoftKey = "Сайт";
                        rightSoftKey = "Назад";
                        infoLines[0] = "Java MONSTER";
                        infoLines[1] = "-------------";
                        infoLines[2] = "Программа-тест на тему";
                        infoLines[3] = "java игр и приложений.";
                        infoLines[4] = "Тестировалась на Nokia.";
                        infoLines[5] = "-------------";
                        infoLines[6] = "Информация";
                        infoLines[7] = "19.11.2010";
                        infoLines[8] = "v1.45 final loaded";
                        infoLines[9] = "для forum.example.";
                        break;
                    case 3:
                        headerText = "Результаты";
                        leftSoftKey = "OK";
                        rightSoftKey = "Сайт";
                        // With 20 answered and 14 correct the lines read 14/20 correct and 6/20
                        // wrong.
                        infoLines[0] = "Всего вопросов - " + answeredCount;
                        infoLines[1] = "Правильных ответов - " + correctCount + "/" + answeredCount;
                        infoLines[2] = "Неправильных ответов - " + (answeredCount - correctCount) + "/" + answeredCount;
                        infoLines[3] = "Время - " + elapsedSeconds + " сек.";
                        infoLines[4] = "";
                        infoLines[5] = "";
                        infoLines[6] = "";
                        infoLines[7] = "";
                        infoLines[8] = "";
                        infoLines[9] = "";
                        break;
                    case 4:
                        headerText = "Выход в меню";
                        leftSoftKey = "Да";
                        rightSoftKey = "Нет";
                        infoLines[0] = "Выйти в меню?";
                        infoLines[1] = "";
                        infoLines[2] = "При выходе данные";
                        infoLines[3] = "не сохранятся.";
                        infoLines[4] = "";
                        infoLines[5] = "";
                        infoLines[6] = "";
                        infoLines[7] = "";
                        infoLines[8] = "";
                        infoLines[9] = "";
                        break;
                    case 5:
                        if (lastAnswerCorrect) {
                            headerText = "Правильно";
                        }
                        else {
                            headerText = "Неправильно";
                        }
                        leftSoftKey = "";
                        rightSoftKey = "";
                        infoLines[0] = "";
                        infoLines[1] = "";
                        infoLines[2] = "";
                        infoLines[3] = "Правильный ответ:";
                        infoLines[4] = correctText;
                        infoLines[5] = "";
                        infoLines[6] = "";
                        infoLines[7] = "";
                        infoLines[8] = "";
                        infoLines[9] = "";
                        // The result stays on screen for 2000 ms after answerTime. After that, the
                        // results page follows once answeredCount reaches questionCount. In
                        // sequentialMode there is no results page and the quiz goes on.
                        if (System.currentTimeMillis() > answerTime + 2000) {
                            if (answeredCount >= questionCount) {
                                if (!sequentialMode) {
                                    screen = 2;
                                    subScreen = 3;
                                    // Measured from testStart to this switch, so the final
                                    // two-second verdict counts. Example: testStart at 10000 ms
                                    // and switch at 75500 ms give 65500 / 1000 = 65 s by integer
                                    // division.
                                    elapsedSeconds = (System.currentTimeMillis() - testStart) / 1000;
                                }
                                else {
                                    screen = 3;
                                }
                            }
                            else {
                                screen = 3;
                            }
                        }
                        break;
                    case 6:
                        headerText = "Выход";
                        leftSoftKey = "Да";
                        rightSoftKey = "Нет";
                        infoLines[0] = "";
                        infoLines[1] = "";
                        infoLines[2] = "";
                        infoLines[3] = "";
                        infoLines[4] = "Выйти из приложения?";
                        infoLines[5] = "";
                        infoLines[6] = "";
                        infoLines[7] = "";
                        infoLines[8] = "";
                        infoLines[9] = "";
                        break;
                    case 7:
                        headerText = "Сайт";
                        leftSoftKey = "";
                        rightSoftKey = "Назад";
                        infoLines[0] = "";
                        infoLines[1] = "";
                        infoLines[2] = "";
                        infoLines[3] = "";
                        infoLines[4] = "";
                        infoLines[5] = "";
                        infoLines[6] = "";
                        infoLines[7] = "";
                        infoLines[8] = "";
                        infoLines[9] = "";
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called on the event thread. Game actions are tested first and each returns early, so a key
     * mapped to FIRE, LEFT, RIGHT, UP or DOWN never reaches the raw keyCode checks below. Handlers
     * only change state; update() and render() on the loop thread turn it into a frame.
     */
    public final void keyPressed(int keyCode) {
        int keyAction = getGameAction(keyCode);
        if (keyAction == Canvas.FIRE) {
            switch (screen) {
                case 0:
                    // FIRE is ignored until the slide has finished and the prompt is blinking.
                    if (introStep == 2) {
                        screen = 1;
                    }
                    break;
                case 1:
                    switch (menuState) {
                        case 0:
                            switch (cursor) {
                                case 0:
                                    // Entering the test submenu puts the cursor on its start row.
                                    menuState = 1;
                                    cursor = 0;
                                    break;
                                case 1:
                                    screen = 2;
                                    subScreen = 0;
                                    break;
                                case 2:
                                    screen = 2;
                                    subScreen = 1;
                                    break;
                                case 3:
                                    screen = 2;
                                    subScreen = 2;
                                    break;
                                case 4:
                                    screen = 2;
                                    subScreen = 6;
                                    break;
                            }
                            break;
                        case 1:
                            switch (cursor) {
                                case 0:
                                    // Test start: flags are cleared before nextQuestion() so the
                                    // first random pick has the whole table, and the clock starts
                                    // once the first row is chosen.
                                    screen = 3;
                                    clearUsedQuestions();
                                    nextQuestion();
                                    testStart = System.currentTimeMillis();
                                    break;
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (subScreen) {
                        case 0:
                            // Each of the three info pages stores itself in lastSubScreen so the
                            // site page can return to it.
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 1:
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 2:
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 3:
                            // Confirming the results page resets the counters and row so the next
                            // test starts clean; usedQuestions is cleared at the next test start
                            // instead.
                            screen = 1;
                            menuState = 0;
                            questionIndex = 0;
                            answerIndex = 0;
                            correctCount = 0;
                            answeredCount = 0;
                            correctAnswer = 0;
                            cursor = 0;
                            break;
                        case 4:
                            // Confirming the leave-test page performs the same reset as the
                            // results page.
                            screen = 1;
                            menuState = 0;
                            questionIndex = 0;
                            answerIndex = 0;
                            correctCount = 0;
                            answeredCount = 0;
                            correctAnswer = 0;
                            cursor = 0;
                            break;
                    }
                    break;
                case 3:
                    // Scores the highlighted answer, then copies the right answer text before
                    // nextQuestion() moves to another row; update() opens the verdict page through
                    // pendingResult.
                    if (answerIndex == correctAnswer) {
                        correctCount++;
                        lastAnswerCorrect = true;
                    }
                    else {
                        lastAnswerCorrect = false;
                    }
                    answeredCount++;
                    // correctAnswer + 2 is the column of the right answer; it is read here because
                    // nextQuestion() below replaces both questionIndex and correctAnswer.
                    correctText = questions[questionIndex][correctAnswer + 2];
                    answerTime = System.currentTimeMillis();
                    pendingResult = true;
                    nextQuestion();
                    break;
            }
            return;
        }
        if (keyAction == Canvas.LEFT) {
            switch (screen) {
                case 1:
                    switch (menuState) {
                        case 1:
                            switch (cursor) {
                                case 1:
                                    // Steps of 10 held at 10 or more: from 20, LEFT gives 10, and
                                    // a second LEFT leaves it at 10 because 10 > 10 fails.
                                    if (questionCount > 10) {
                                        questionCount -= 10;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
            return;
        }
        if (keyAction == Canvas.RIGHT) {
            switch (screen) {
                case 1:
                    switch (menuState) {
                        case 1:
                            switch (cursor) {
                                case 1:
                                    // Steps of 10 held at 30 or less: from 20, RIGHT gives 30, and
                                    // a second RIGHT leaves it at 30 because 30 < 30 fails.
                                    if (questionCount < 30) {
                                        questionCount += 10;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
            return;
        }
        if (keyAction == Canvas.UP) {
            switch (screen) {
                case 1:
                    // Moves up only onto a non-blank row; row 0 is filled in both menus, so the
                    // top row is always reachable.
                    if (cursor > 0) {
                        if (menuItems[cursor - 1] != "") {
                            cursor--;
                        }
                    }
                    break;
                case 3:
                    if (answerIndex > 0) {
                        // answerIndex - 1 + 2 is the column just above the highlight; the move
                        // happens only when that answer is not blank.
                        if (questions[questionIndex][answerIndex - 1 + 2] != "") {
                            answerIndex--;
                        }
                    }
                    break;
            }
            return;
        }
        if (keyAction == Canvas.DOWN) {
            switch (screen) {
                case 1:
                    // The bound 9 keeps cursor + 1 inside the ten-row array, and the move also
                    // needs the next row to be non-blank.
                    if (cursor < 9) {
                        if (menuItems[cursor + 1] != "") {
                            cursor++;
                        }
                    }
                    break;
                case 3:
                    // answerIndex + 1 + 2 is at most 11, inside every row since each has at least
                    // twelve columns, and the highlight stops at the first blank answer.
                    if (answerIndex < 9) {
                        if (questions[questionIndex][answerIndex + 1 + 2] != "") {
                            answerIndex++;
                        }
                    }
                    break;
            }
            return;
        }
        if (keyCode == Canvas.KEY_NUM1) {
        }
        else if (keyCode == Canvas.KEY_NUM3) {
        }
        else if (keyCode == Canvas.KEY_NUM7) {
        }
        else if (keyCode == Canvas.KEY_NUM9) {
        }
        else if (keyCode == -6) {
            // This keyCode repeats the FIRE actions for the menu, the pages and the answers, but
            // it also confirms the quit page by calling exit(), and on the intro screen it does
            // nothing.
            switch (screen) {
                case 1:
                    switch (menuState) {
                        case 0:
                            switch (cursor) {
                                case 0:
                                    menuState = 1;
                                    cursor = 0;
                                    break;
                                case 1:
                                    screen = 2;
                                    subScreen = 0;
                                    break;
                                case 2:
                                    screen = 2;
                                    subScreen = 1;
                                    break;
                                case 3:
                                    screen = 2;
                                    subScreen = 2;
                                    break;
                                case 4:
                                    screen = 2;
                                    subScreen = 6;
                                    break;
                            }
                            break;
                        case 1:
                            switch (cursor) {
                                case 0:
                                    screen = 3;
                                    clearUsedQuestions();
                                    nextQuestion();
                                    testStart = System.currentTimeMillis();
                                    break;
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (subScreen) {
                        case 0:
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 1:
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 2:
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 3:
                            screen = 1;
                            menuState = 0;
                            questionIndex = 0;
                            answerIndex = 0;
                            correctCount = 0;
                            answeredCount = 0;
                            correctAnswer = 0;
                            cursor = 0;
                            break;
                        case 4:
                            screen = 1;
                            menuState = 0;
                            questionIndex = 0;
                            answerIndex = 0;
                            correctCount = 0;
                            answeredCount = 0;
                            correctAnswer = 0;
                            cursor = 0;
                            break;
                        case 6:
                            // Only this keyCode confirms the quit page; FIRE on subScreen 6 has no
                            // case.
                            exit();
                            break;
                    }
                    break;
                case 3:
                    if (answerIndex == correctAnswer) {
                        correctCount++;
                        lastAnswerCorrect = true;
                    }
                    else {
                        lastAnswerCorrect = false;
                    }
                    answeredCount++;
                    correctText = questions[questionIndex][correctAnswer + 2];
                    answerTime = System.currentTimeMillis();
                    pendingResult = true;
                    nextQuestion();
                    break;
            }
        }
        else if (keyCode == -7) {
            // Back actions: leave the test submenu, return from the site page to lastSubScreen, go
            // from the leave-test page back to the question, from the quit page to the menu, and
            // from the question screen to the leave-test confirmation.
            switch (screen) {
                case 1:
                    if (menuState == 1) {
                        // Leaving the submenu puts the cursor back on the first main-menu row.
                        cursor = 0;
                        menuState = 0;
                    }
                    break;
                case 2:
                    switch (subScreen) {
                        case 3:
                            // The results page opens the site page and remembers 3, so returning
                            // shows the results again with their counts intact.
                            lastSubScreen = subScreen;
                            subScreen = 7;
                            break;
                        case 4:
                            // Returning to the question keeps all counters and the row; testStart
                            // is left as it was, so time spent on the confirmation page counts
                            // toward the result.
                            screen = 3;
                            break;
                        case 6:
                            screen = 1;
                            break;
                        case 7:
                            // Restores the page the site page was opened from.
                            subScreen = lastSubScreen;
                            break;
                        default:
                            screen = 1;
                            // From the answer page this leaves a test, so its score is reset.
                            questionIndex = 0;
                            correctCount = 0;
                            answeredCount = 0;
                            break;
                    }
                    break;
                case 3:
                    // Leaving a test is always asked first on subScreen 4; its confirm path resets
                    // the test and its refuse path comes back here.
                    screen = 2;
                    subScreen = 4;
                    break;
            }
        }
        else if (keyCode == Canvas.KEY_STAR) {
            switch (screen) {
                case 1:
                    // Counted only on the menu screen. Example: pound twice then star seven times
                    // gives -2 + 7 = 5, and the next update() flips sequentialMode and resets the
                    // count.
                    keyCounter++;
                    break;
            }
        }
        else if (keyCode == Canvas.KEY_NUM0) {
        }
        else if (keyCode == Canvas.KEY_POUND) {
            switch (screen) {
                case 0:
                    break;
                case 1:
                    keyCounter--;
                    break;
            }
        }
    }

    /**
     * (120, 160) is the centre of the 240x320 frame, and imageAnchor centres the image on that
     * point.
     */
    private void drawCenteredImage(Image img) {
        graphics.drawImage(img, 120, 160, imageAnchor);
    }

    /**
     * Places the centre of the image at (x, y).
     */
    private void drawImageAt(Image img, int x, int y) {
        graphics.drawImage(img, x, y, imageAnchor);
    }

    /**
     * textAnchor puts the horizontal centre and the bottom edge of the text at (x, y), so every y
     * passed here is the lower edge of a line.
     */
    private void drawText(String text, int x, int y) {
        graphics.drawString(text, x, y, textAnchor);
    }

    private void clearScreen() {
        // Fills the whole 240x320 frame with black so nothing from the previous frame shows
        // through.
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, 240, 320);
    }

    private void exit() {
        // Hands quitting to the application object; only the confirm key on subScreen 6 reaches
        // this.
        mainApp.exit();
    }

    /**
     * Each time the canvas is shown, a fresh loop thread starts and one frame is built at once.
     * update(), render() and clearUsedQuestions() hold the canvas lock, so this frame, the loop's
     * frames and the key handler never share index at the same moment.
     */
    public final void showNotify() {
        startThread();
        update();
        render();
    }

    public final void hideNotify() {
    }

    private void startThread() {
        // Replacing gameThread makes any earlier loop thread fail the identity check in run() and
        // end, so only the newest thread keeps drawing.
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Each pass updates, draws, copies the buffer to the display and then waits out the rest of
     * the frame. Example: a pass taking 7 ms waits 20 - 7 = 13 ms; a pass taking 20 ms or more
     * only yields.
     */
    public final void run() {
        try {
            Thread currentThread = Thread.currentThread();
            while (currentThread == gameThread) {
                long now = System.currentTimeMillis();
                update();
                render();
                flushGraphics();
                long timeTaken = System.currentTimeMillis() - now;
                if (timeTaken < frameDelay) {
                    // wait() needs the canvas monitor and releases it while waiting, so
                    // synchronized methods called from key events can run during the pause.
                    synchronized (this) {
                        wait(frameDelay - timeTaken);
                    }
                }
                else {
                    Thread.yield();
                }
            }
        }
        catch (InterruptedException ex) {
        }
    }

    /**
     * Ends the game loop by releasing its thread reference.
     */
    public final void stop() {
        // run() compares gameThread with its own thread at the top of each pass, so the loop ends
        // after the frame in progress and any wait of up to frameDelay.
        this.gameThread = null;
    }
}
