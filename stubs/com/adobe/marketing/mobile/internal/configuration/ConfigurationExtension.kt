// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): an extension class.
package com.adobe.marketing.mobile.internal.configuration

class ConfigurationExtension : com.adobe.marketing.mobile.Extension()
