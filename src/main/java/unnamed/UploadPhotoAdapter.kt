package unnamed

/** The photo slots of the ASIC document upload page: [UploadGridAdapter]'s grid as is. */
class UploadPhotoAdapter : UploadGridAdapter()
