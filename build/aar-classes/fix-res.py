#!/usr/bin/env python3
"""Rewrites AAR values files into the form Debian's aapt (v1) reads: `<id name=..>` becomes
`<item type="id" name=..>`, an android: attribute is not given a format again, a layout's
`@id/` reference may come before its `@+id/`, and an attribute listed twice in one declare-styleable is kept once."""
import re
import sys
from pathlib import Path

for path in Path(sys.argv[1]).glob("*/res/values*/*.xml"):
    text = path.read_text(encoding="utf-8")
    new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    new = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', new)

    def dedup(match):
        seen = set()

        def keep(attr):
            name = attr.group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)
        return re.sub(r"<attr name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)", keep, match.group(0), flags=re.S)
    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedup, new, flags=re.S)
    new = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', new)
    if new != text:
        path.write_text(new, encoding="utf-8")

for path in Path(sys.argv[1]).glob("*/res/layout*/*.xml"):
    text = path.read_text(encoding="utf-8")
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        path.write_text(new, encoding="utf-8")
