package unnamed

/**
 * Marker of the data layer of an MVP screen; BaseFrameActivity creates the screen's model from
 * its type argument and hands it to the presenter.
 */
interface BaseModel
