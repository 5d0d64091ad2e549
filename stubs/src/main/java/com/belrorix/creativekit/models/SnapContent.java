// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: content with caption and attachment.
package com.belrorix.creativekit.models;

public abstract class SnapContent {
    public String captionText, attachmentUrl;

    public void setCaptionText(String captionText) { this.captionText = captionText; }

    public void setAttachmentUrl(String attachmentUrl) { this.attachmentUrl = attachmentUrl; }
}
