package com.telteria.wilddogcore;

import android.text.TextUtils;

/**
 * This class is used to set the options of Telteria. such as syncUrl
 */
public class TelteriaOptions {

    private String syncUrl;

    /**
     * Private, so instances come only through the package constructor used by build.
     */
    private TelteriaOptions(String syncUrl){
        this.syncUrl = syncUrl;
    }

    /**
     * The byte is unused. It only separates this package-private overload from the private
     * constructor.
     */
    TelteriaOptions(String syncUrl ,byte b){
        this(syncUrl);
    }

    /**
     * Accessor getter of syncUrl
     *
     * @return syncUrl string
     */
    public String getSyncUrl() {
        return syncUrl;
    }

    /**
     * Builder class for building Options to create associated {@link TelteriaApp}.
     */
    public static final class Builder{
        private String syncUrl;

        public Builder() {

        }

        /**
         * Constructs a {@link Builder} from an existing instance
         *
         * @param alpha existing options instance
         */
        public Builder(TelteriaOptions alpha){
            // Copies the URL without validation, so the new builder starts from the existing
            // options.
            syncUrl = alpha.getSyncUrl();
        }

        /**
         * set syncURL
         *
         * @param syncUrl string that can't be empty
         * @return the instance of Builder
         */
        public final Builder setSyncUrl(String syncUrl){
            // Null or empty input is rejected here, not at build time.
            if(TextUtils.isEmpty(syncUrl)){

                throw new RuntimeException("The syncUrl can't be empty ! Please set it");

            }else {
                this.syncUrl = syncUrl;
                return this;
            }
        }

        /**
         * build an instance of TelteriaOptions
         *
         *
         * @return the instance of TelteriaOptions
         */
        public final TelteriaOptions build(){
            // No check is done here. A builder that never called setSyncUrl yields a null URL,
            // which createApp later rejects.
            return new TelteriaOptions(syncUrl,(byte) 0);
        }
    }
}
