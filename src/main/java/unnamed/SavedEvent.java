package unnamed;

/**
 * EventBus event: the editor saved a picture, so the photo pages reload.
 */
public class SavedEvent {
}
