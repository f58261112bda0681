/*
 * One shared instance stands for every JSON null.
 */
package oq

import json.JsonNode

object JsonNullElement : JsonNode()
