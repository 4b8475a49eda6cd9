// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): an extension class.
package com.adobe.marketing.mobile.assurance.internal

class AssuranceExtension : com.adobe.marketing.mobile.Extension()
