package unnamed

/** The document slots of the upload steps (ID and proof of address): the grid rows of [UploadGridAdapter]. */
class UploadAdapter : UploadGridAdapter()
