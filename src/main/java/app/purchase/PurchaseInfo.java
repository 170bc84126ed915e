/*
 * Wraps a billing OrderLine and reads the project id, project version and field id from its
 * developer payload, which must be a JSON object with string fields ProjectID, ProjectVersion and
 * FieldID. valid is true only when all three are read; a null order, a null or empty payload, or a
 * missing key leaves it false.
 */
package app.purchase;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.OrderLine;

public final class PurchaseInfo {

	protected OrderLine rawPurchase;
	
	protected boolean valid;
	protected String projectId;
	protected String projectVersion;
	protected String fieldId;
	final BillingHelper owner;
	
	public PurchaseInfo(final BillingHelper helper, OrderLine fileInfo){
		owner = helper;
		this.rawPurchase = fileInfo;
		// Without a payload, the three fields stay null and valid stays false.
		if(null != rawPurchase && null != rawPurchase.getDeveloperPayload()) {
			this.valid = parseDetails(rawPurchase.getDeveloperPayload());
		}
	}

	private boolean parseDetails(final String payload) {
		
		boolean returnValue = false;
		
		if(null != payload && !payload.isEmpty()){
			try {
				JSONObject jPayload = new JSONObject(payload);
				this.projectId = jPayload.getString("ProjectID");
				this.projectVersion = jPayload.getString("ProjectVersion");
				this.fieldId = jPayload.getString("FieldID");
				// Set only after all three reads, so a partial payload is reported invalid even
				// though earlier fields may already hold values.
				returnValue = true;;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return returnValue;
	}
	
	public final OrderLine getRawPurchase() {
		return rawPurchase;
	}
	
	public final String getSku() {
		// Returns an empty string when there is no order, which matches no sku in the unlock
		// lists.
		return (rawPurchase != null) ? rawPurchase.getSku() : "";
	}
	
	public final String getProjectId() {
		return projectId;
	}
	
	public final String getProjectVersion() {
		return projectVersion;
	}
	
	public final String getFieldId() {
		return fieldId;
	}
	
	public final boolean isValid() {
		return valid;
	}
	
}
