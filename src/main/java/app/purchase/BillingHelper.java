package app.purchase;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.IabHelper;
import app.billing.Inventory;
import app.billing.OrderLine;
import app.billing.QueryInventoryFinishedListener;
import app.billing.SkuDetails;

/**
 * Process-wide singleton around in-app billing. Its state flags are static, shared by all callers
 * and changed from listener callbacks. setupStarted prevents a second concurrent setup, and
 * queryingInventory prevents overlapping inventory queries.
 */
public final class BillingHelper {
	
	private static BillingHelper instance;
	static boolean initialized = false;
	static boolean setupStarted = false;
	static boolean inventoryLoaded = false;
	static boolean queryingInventory = false;
	static boolean restoreFinished = false;
	static boolean restoreRequested = false;

	String publicKey = "YOUR_LICENSE_PUBLIC_KEY";

	/**
	 * Field-unlock SKUs. Each purchase is recorded and then consumed so the SKU can be bought
	 * again.
	 */
	protected static final String[] unlockFieldSkus = {"dodgemaps.unlock.field.projecttitle", "dodgemaps.unlock.field.ownercontact"};

	protected IabHelper iabHelper;
	protected RestoreObserver restoreObserver;

	/**
	 * Project-unlock SKUs. They are never consumed, and their day counts come from
	 * AppUtils.getUnlockDays.
	 */
	protected static final String[] unlockProjectSkus = {"dodgemaps.unlock.project.7days", "dodgemaps.unlock.project.14days", "dodgemaps.unlock.project.30days"};

	protected BillingResultListener setupListener;
	protected Inventory inventory;
	
	protected Context context;
	protected BackupManager backupManager;
	
	private BillingHelper(Context context) {
		this.context = context;
		restoreObserver = new RestoreObserverImpl(this);
		iabHelper = new IabHelper(context, publicKey);
		backupManager = new BackupManager(context);
	}
	
    /**
     * If init was never called, the instance is built with a null context, so call init(context)
     * first.
     */
    public static BillingHelper getInstance() {
    	if(instance == null){
    		init(null);
    	}
       
    	return instance;
    }
    
    /**
     * Returns the last product whose title equals productTitle, or null. productTitle must not be
     * null when products is non-empty.
     */
    public static ProductDetails findProduct(List<ProductDetails> products, String productTitle) {
    	
    	ProductDetails resultProductDetails = null;
    	if(products != null) {
			for (int i = 0; i < products.size(); i++) {
				resultProductDetails = (productTitle.equals(products.get(i).getTitle())) ? products.get(i) : resultProductDetails;
			}
    	}
    	
    	return resultProductDetails;
    }
    
    /**
     * Create the helper if needed, then start the in-app billing setup
     * or query the inventory.
     * 
     * @param context
     *            the context.
     */
    public static void init(Context context) {
        
        // The first call fixes the context for the singleton's lifetime, and later contexts are
        // ignored.
        if(null == instance) {
            instance = new BillingHelper(context);
        }

        if(null != instance) {
            // After setup succeeds, repeat calls only query the inventory when it has not loaded
            // and no query is running.
            if (initialized) {
                if (!inventoryLoaded && !queryingInventory) {
                    instance.queryInventory();
                }
            } else if (!setupStarted) {
                BillingHelper helper = instance;
                BillingResultListener listener = helper.inventoryListener;
                if (!setupStarted) {
                    setupStarted = true;
                    // inventoryListener becomes setupListener and receives the result of each
                    // successful inventory query.
                    helper.setupListener = listener;

                    try {
                        // A restore is requested only once until RestoreObserverImpl reports it
                        // finished. A failure is logged and does not stop billing setup.
                        if (!restoreRequested) {
                            restoreRequested = true;
                            helper.backupManager.requestRestore(helper.restoreObserver);
                        }
                    } catch (Exception ex) {
                        Log.d("Purchase", "Exception in requestRestore");
                    }

                    try {
                        helper.iabHelper.startSetup(new SetupListener(helper));
                    } catch (Exception ex) {
                        Log.d("Purchase", "Exception in setting up In-app Billing");
                        setupStarted = false;
                    }
                }
            }
        }
    }
    
    /**
     * Check if in-apps billing is initialized.
     * 
     * @return true if initialized.
     */
    public static boolean isInitialized() {
        return initialized;
    }
    
    /**
     * Check if inventory is loaded.
     * 
     * @return true if loaded.
     */
    public static boolean isInventoryLoaded() {
		return inventoryLoaded;	
	}
    
    /**
	 * Return list of products from the skus list.
	 * 
	 * @param skus
	 *            list of product skus.
	 * @return list of product details.
	 */
	public final List<ProductDetails> getProducts(String[] skus) {
       
    	List<ProductDetails> products = new ArrayList<ProductDetails>();

        // Returns an empty list until the inventory is loaded. SKUs without details are left out.
        if(null != inventory) {
            for (String sku : skus) {
                SkuDetails details = inventory.getSkuDetails(sku);
                if (null != details) {
                    products.add(new ProductDetails(this, details.getTitle(), details.getPrice(), details.getPriceMicros(), details.getDescription()));
                }
            }
        }
        
        return products;
    }
	
	/**
	 * Return product by the sku parameter.
	 * @param sku product sku.
	 * @return product details.
	 */
	public final ProductDetails getProduct(final String sku) {
		ProductDetails details = null;
		if (inventory != null && sku != null) {

			SkuDetails sDetail = inventory.getSkuDetails(sku);
			if (sDetail != null) {
				details = new ProductDetails(this, sDetail.getTitle(), sDetail.getPrice(), sDetail.getPriceMicros(), sDetail.getDescription());
			}
		}

		return details;
	}
    
	/**
	 * Open purchase flow, to purchase unlock of the feature.
	 * @param activity
	 * @param sku sku for the field to unlock.
	 * @param listener callback to report purchase result.
	 * @param developerPayload payload that will be assign to the purchased product.
	 */
	public final void purchase(final Activity activity, final String sku, final PurchaseResultListener listener, final String developerPayload) {
	
		// A purchase attempted before setup completes is dropped with only a log line, and the
		// listener is never called.
		if(!initialized) {
			Log.d("Purchase", "MakePurchase InApp billing is not initialized");
			return;
		}
		
		// The payload comes back with the order and is what PurchaseInfo parses.
		iabHelper.launchPurchaseFlow(activity, sku, "inapp",  new PurchaseListener(this, listener), developerPayload);
	}
	
	/**
	 * Consume product that was previously purchased. Consume it to be able to purchase it again.
	 * @param purchase {@link PurchaseInfo} product that was previously purchased.
	 */
	public final void consume(PurchaseInfo purchase) {
		if(!initialized) {
			Log.d("Purchase", "MakePurchase InApp billing is not initialized");
			return;
		}
		// Consuming lets the same SKU be bought again. ConsumeListener receives the result.
		this.iabHelper.consumeAsync(purchase.getRawPurchase(), new ConsumeListener(this));
	}
	
	/**
	 * Call back for the purchase flow.
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return true if the billing helper handled the request.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be fed from the hosting activity's onActivityResult so the purchase result reaches
		// PurchaseListener.
		return this.iabHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	protected static void logError(String msg) {
        Log.e("Purchase", "**** BillingHelper Error: " + msg);
    }
	
	/**
     * Query the billing service to create the inventory object and retrieve any
     * purchased items.
     */
    public final void queryInventory() {

    	if(null != iabHelper && null != iabHelper) {
    		// Set before the async call and cleared by QueryInventoryListener, so init does not
    		// start a second query meanwhile.
    		queryingInventory = true;
    		
    		// Details for field and project SKUs are requested in one query.
    		List<String> mProductsIds = new ArrayList<String>();
    		Collections.addAll(mProductsIds, unlockFieldSkus);
    		Collections.addAll(mProductsIds, unlockProjectSkus);
    		
    		Log.d("Purchase", "Setup successful. Querying inventory.");
    		iabHelper.queryInventoryAsync(mProductsIds, queryInventoryListener);
    	}
    }

	/**
	 * Returns all purchases from the inventory.
	 * @return list of all purchases.
	 */
	public final List<PurchaseInfo> getPurchases() {
		List<PurchaseInfo> purchases = new ArrayList<PurchaseInfo>();
		
        if(inventory != null){
        	List<OrderLine> pList = inventory.getAllPurchases();
            for(int i=0; i<pList.size();i++)
            {
            	purchases.add(new PurchaseInfo(this, pList.get(i)));
            }
        }

        return purchases;
    }
	
	public final List<ProductDetails> getProjectProducts() {
        
        return getProducts(unlockProjectSkus);
    }
	
	QueryInventoryFinishedListener queryInventoryListener = new QueryInventoryListener(this);
	
	private final BillingResultListener inventoryListener = new InventoryListener(this);	
}
