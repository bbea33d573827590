package unnamed

// EventBus events between the activities, the fragments' view models and the service.

class BackNavigationEvent

/**
 * Events without fields are told apart only by their class.
 */
class PermissionGrantedEvent

class TabSelectedEvent(val tab: Int)

class MediaSavedEvent(val item: MediaItem)

/** Posted after several statuses were saved at once. */
class MediaAlreadySavedEvent

class DeleteEvent(val name: String)

/** Posted after several saved items were deleted at once. */
class SavedChangedEvent
