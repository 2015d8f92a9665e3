package unnamed;

/**
 * EventBus event: the save-complete screen closed, so the main screen may ask for a rating.
 */
public class ActivityClosedEvent {
}
