package app.launcher.home;

/**
 * Whether the launcher has started the overlay service.
 */
public class FloatingWidgetState {
    public static boolean running;
}
