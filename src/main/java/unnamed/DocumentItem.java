package unnamed;

/**
 * One document kind offered on the KYC document pages: its icon, its label and the type number
 * sent to the server (the POI's idType, also its authType; the POA's document_type).
 */
public class DocumentItem implements SelectableItem {
    private final int iconColor;
    private final CharSequence title;
    private final int documentType;
    private boolean selected;

    public DocumentItem(int iconColor, CharSequence title, int documentType) {
        this.iconColor = iconColor;
        this.title = title;
        this.documentType = documentType;
    }

    /** The icon's drawable resource. */
    public int getIconColor() {
        return iconColor;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getDocumentType() {
        return documentType;
    }

    public int getAuthType() {
        return documentType;
    }

    public int idType() {
        return documentType;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
